/*
 * FilterOperator stores any supported Rx source untyped, together with a predicate. chain converts
 * the source with RxSources.toObservable and filters it. Each public constructor only narrows the
 * accepted types and funnels into the private one. The conversion to an Observable happens inside
 * chain, not when the operator is built.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * RxJava's Observable.filter(predicate) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FilterOperator<T> extends RxStream<T> {
    // Kept as Object so a single field can hold any of the nine source types the public
    // constructors accept.
    private final Object source;
    private final Predicate predicate;

    public FilterOperator(ObservableSource<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(SingleSource<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(MaybeSource<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(Publisher<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(CompletableSource source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(RxStream<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(RxResult<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(RxOptional<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    public FilterOperator(ResultSubject<? extends T> source, Predicate predicate) {
        this((Object) source, predicate);
    }

    // The (Object) cast in each public constructor selects this overload. Without it, the call
    // would resolve back to the same typed constructor and recurse.
    private FilterOperator(Object source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected Observable<T> chain() {
        // Items the predicate rejects are dropped. An exception thrown by the predicate ends the
        // stream with onError, as Observable.filter does.
        return RxSources.<T>toObservable(source).filter(predicate);
    }
}
