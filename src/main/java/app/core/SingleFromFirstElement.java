package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.toSingle() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleFromFirstElement<T> extends MaybeToSingle<T> {
    public SingleFromFirstElement(ObservableSource<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(SingleSource<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(MaybeSource<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(Publisher<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(CompletableSource source) {
        super(source);
    }

    public SingleFromFirstElement(RxStream<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(RxResult<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(RxOptional<? extends T> source) {
        super(source);
    }

    public SingleFromFirstElement(ResultSubject<? extends T> source) {
        super(source);
    }
}
