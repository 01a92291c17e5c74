package app.core;

import java.util.List;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.toList() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableToList<T> extends ObservableToListSingle<T> {
    public ObservableToList(ObservableSource<? extends T> source) {
        super(source);
    }

    public ObservableToList(SingleSource<? extends T> source) {
        super(source);
    }

    public ObservableToList(MaybeSource<? extends T> source) {
        super(source);
    }

    public ObservableToList(Publisher<? extends T> source) {
        super(source);
    }

    public ObservableToList(CompletableSource source) {
        super(source);
    }

    public ObservableToList(RxStream<? extends T> source) {
        super(source);
    }

    public ObservableToList(RxResult<? extends T> source) {
        super(source);
    }

    public ObservableToList(RxOptional<? extends T> source) {
        super(source);
    }

    public ObservableToList(ResultSubject<? extends T> source) {
        super(source);
    }

    public ObservableToList(ObservableSource<? extends T> source, int capacityHint) {
        super(source, capacityHint);
    }
}
