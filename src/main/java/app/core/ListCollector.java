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
public final class ListCollector<T> extends FlowableToListOperator<T> {
    public ListCollector(ObservableSource<? extends T> source) {
        super(source);
    }

    public ListCollector(SingleSource<? extends T> source) {
        super(source);
    }

    public ListCollector(MaybeSource<? extends T> source) {
        super(source);
    }

    public ListCollector(Publisher<? extends T> source) {
        super(source);
    }

    public ListCollector(CompletableSource source) {
        super(source);
    }

    public ListCollector(RxStream<? extends T> source) {
        super(source);
    }

    public ListCollector(RxResult<? extends T> source) {
        super(source);
    }

    public ListCollector(RxOptional<? extends T> source) {
        super(source);
    }

    public ListCollector(ResultSubject<? extends T> source) {
        super(source);
    }
}
