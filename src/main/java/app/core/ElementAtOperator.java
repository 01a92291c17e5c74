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
public final class ElementAtOperator<T> extends ObservableElementAtMaybe<T> {
    public ElementAtOperator(ObservableSource<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(SingleSource<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(MaybeSource<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(Publisher<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(CompletableSource source) {
        super(source);
    }

    public ElementAtOperator(RxStream<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(RxResult<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(RxOptional<? extends T> source) {
        super(source);
    }

    public ElementAtOperator(ResultSubject<? extends T> source) {
        super(source);
    }
}
