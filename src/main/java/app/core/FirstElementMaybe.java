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
public final class FirstElementMaybe<T> extends ObservableElementAtMaybe<T> {
    public FirstElementMaybe(ObservableSource<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(SingleSource<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(MaybeSource<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(Publisher<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(CompletableSource source) {
        super(source);
    }

    public FirstElementMaybe(RxStream<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(RxResult<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(RxOptional<? extends T> source) {
        super(source);
    }

    public FirstElementMaybe(ResultSubject<? extends T> source) {
        super(source);
    }
}
