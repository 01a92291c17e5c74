package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;

/**
 * RxJava's Observable.toObservable() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeToObservableOperator<T> extends SingleToObservable<T> {
    public MaybeToObservableOperator(ObservableSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(SingleSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(MaybeSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(Publisher<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(CompletableSource source) {
        super(source);
    }

    public MaybeToObservableOperator(RxStream<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(RxResult<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(RxOptional<? extends T> source) {
        super(source);
    }

    public MaybeToObservableOperator(ResultSubject<? extends T> source) {
        super(source);
    }
}
