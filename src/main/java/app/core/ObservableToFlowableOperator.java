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
public final class ObservableToFlowableOperator<T> extends SingleToObservable<T> {
    public ObservableToFlowableOperator(ObservableSource<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(SingleSource<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(MaybeSource<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(Publisher<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(CompletableSource source) {
        super(source);
    }

    public ObservableToFlowableOperator(RxStream<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(RxResult<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(RxOptional<? extends T> source) {
        super(source);
    }

    public ObservableToFlowableOperator(ResultSubject<? extends T> source) {
        super(source);
    }
}
