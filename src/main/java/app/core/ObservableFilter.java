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
public final class ObservableFilter<T> extends FilterOperator<T> {
    public ObservableFilter(ObservableSource<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(SingleSource<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(MaybeSource<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(Publisher<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(CompletableSource source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(RxStream<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(RxResult<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(RxOptional<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }

    public ObservableFilter(ResultSubject<? extends T> source, Predicate predicate) {
        super(source, predicate);
    }
}
