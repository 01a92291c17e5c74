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
public final class FeedToStream<T> extends SingleToObservable<T> {
    public FeedToStream(ObservableSource<? extends T> source) {
        super(source);
    }

    public FeedToStream(SingleSource<? extends T> source) {
        super(source);
    }

    public FeedToStream(MaybeSource<? extends T> source) {
        super(source);
    }

    public FeedToStream(Publisher<? extends T> source) {
        super(source);
    }

    public FeedToStream(CompletableSource source) {
        super(source);
    }

    public FeedToStream(RxStream<? extends T> source) {
        super(source);
    }

    public FeedToStream(RxResult<? extends T> source) {
        super(source);
    }

    public FeedToStream(RxOptional<? extends T> source) {
        super(source);
    }

    public FeedToStream(ResultSubject<? extends T> source) {
        super(source);
    }
}
