package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.firstOrError() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableElementAtSingle<T> extends RxResult<T> {
    private final Object source;

    public ObservableElementAtSingle(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(SingleSource<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(Publisher<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(CompletableSource source) {
        this.source = source;
    }

    public ObservableElementAtSingle(RxStream<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(RxResult<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(RxOptional<? extends T> source) {
        this.source = source;
    }

    public ObservableElementAtSingle(ResultSubject<? extends T> source) {
        this.source = source;
    }

    /** elementAt(0, defaultValue): an empty source gives defaultValue (none given: an error). */
    private Object defaultValue;

    public ObservableElementAtSingle(ObservableSource<? extends T> source, Object defaultValue) {
        this(source);
        this.defaultValue = defaultValue;
    }

    @Override
    protected Single<T> chain() {
        Observable<T> items = RxSources.<T>toObservable(source);
        return defaultValue != null ? items.first((T) defaultValue) : items.firstOrError();
    }
}
