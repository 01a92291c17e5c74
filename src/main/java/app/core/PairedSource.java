package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(SingleSource other) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PairedSource<T> extends SingleDelayWithSingle<T> {
    public PairedSource(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(CompletableSource source, Object other) {
        super(source, other);
    }

    public PairedSource(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public PairedSource(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
