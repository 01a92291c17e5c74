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
public final class ObservableToList<T> extends RxResult<List<T>> {
    private final Object source;

    public ObservableToList(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(SingleSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(Publisher<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(CompletableSource source) {
        this.source = source;
    }

    public ObservableToList(RxStream<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(RxResult<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(RxOptional<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(ResultSubject<? extends T> source) {
        this.source = source;
    }

    public ObservableToList(ObservableSource<? extends T> source, int capacityHint) {
        this(source);
    }

    @Override
    protected Single<List<T>> chain() {
        return (Single) RxSources.toObservable(source).toList();
    }
}
