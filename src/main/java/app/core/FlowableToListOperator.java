/*
 * Collects all items of a source into one List and offers it as a Single through chain(). Each
 * public constructor funnels into the private Object constructor, and RxSources turns the stored
 * source into an Observable only when chain() runs.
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
public class FlowableToListOperator<T> extends RxResult<List<T>> {
    private final Object source;

    public FlowableToListOperator(ObservableSource<? extends T> source) {
        // The cast to Object routes this call to the private constructor. Without it, this(source)
        // would pick this same overload and fail to compile as a recursive constructor call.
        this((Object) source);
    }

    public FlowableToListOperator(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(Publisher<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(CompletableSource source) {
        this((Object) source);
    }

    public FlowableToListOperator(RxStream<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(RxResult<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public FlowableToListOperator(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    private FlowableToListOperator(Object source) {
        this.source = source;
    }

    @Override
    protected Single<List<T>> chain() {
        // toList emits a single list once the source completes: an empty list for an empty source,
        // or the source's error instead. The raw cast is needed because source is typed Object.
        return (Single) RxSources.toObservable(source).toList();
    }
}
