package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.firstOrError() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FirstOrErrorSingle<T> extends ObservableElementAtSingle<T> {
    public FirstOrErrorSingle(ObservableSource<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(SingleSource<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(MaybeSource<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(Publisher<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(CompletableSource source) {
        super(source);
    }

    public FirstOrErrorSingle(RxStream<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(RxResult<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(RxOptional<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(ResultSubject<? extends T> source) {
        super(source);
    }

    public FirstOrErrorSingle(ObservableSource<? extends T> source, Object defaultValue) {
        super(source, defaultValue);
    }
}
