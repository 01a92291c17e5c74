/*
 * Collects every item of a source of any supported Rx type into one List, emitted once the source
 * completes. The constructors store the source directly in the single field, and chain() converts
 * it to an Observable and calls toList().
 */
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
public class ObservableToListSingle<T> extends RxResult<List<T>> {
    // Held as Object so each overload can assign it; the element type T is not checked by the
    // compiler at this point.
    private final Object source;

    public ObservableToListSingle(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(SingleSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(Publisher<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(CompletableSource source) {
        this.source = source;
    }

    public ObservableToListSingle(RxStream<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(RxResult<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(RxOptional<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(ResultSubject<? extends T> source) {
        this.source = source;
    }

    public ObservableToListSingle(ObservableSource<? extends T> source, int capacityHint) {
        this(source);
    }

    @Override
    protected Single<List<T>> chain() {
        // The raw cast lets the Single<List<Object>> from toList() pass as Single<List<T>>; an
        // empty source yields an empty list, an error yields no list, and a source that never
        // completes never emits.
        return (Single) RxSources.toObservable(source).toList();
    }
}
