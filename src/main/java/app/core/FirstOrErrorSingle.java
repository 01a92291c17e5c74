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
public final class FirstOrErrorSingle<T> extends RxResult<T> {
    private final Object source;

    public FirstOrErrorSingle(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(SingleSource<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(Publisher<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(CompletableSource source) {
        this.source = source;
    }

    public FirstOrErrorSingle(RxStream<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(RxResult<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(RxOptional<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(ResultSubject<? extends T> source) {
        this.source = source;
    }

    public FirstOrErrorSingle(ObservableSource<? extends T> source, Object defaultValue) {
        this(source);
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toObservable(source).firstOrError();
    }
}
