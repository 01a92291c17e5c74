package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.firstElement() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ElementAtOperator<T> extends RxOptional<T> {
    private final Object source;

    public ElementAtOperator(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(SingleSource<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(Publisher<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(CompletableSource source) {
        this.source = source;
    }

    public ElementAtOperator(RxStream<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(RxResult<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(RxOptional<? extends T> source) {
        this.source = source;
    }

    public ElementAtOperator(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toObservable(source).firstElement();
    }
}
