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
public final class ToListSingle<T> extends FlowableToListOperator<T> {
    public ToListSingle(ObservableSource<? extends T> source) {
        super(source);
    }

    public ToListSingle(SingleSource<? extends T> source) {
        super(source);
    }

    public ToListSingle(MaybeSource<? extends T> source) {
        super(source);
    }

    public ToListSingle(Publisher<? extends T> source) {
        super(source);
    }

    public ToListSingle(CompletableSource source) {
        super(source);
    }

    public ToListSingle(RxStream<? extends T> source) {
        super(source);
    }

    public ToListSingle(RxResult<? extends T> source) {
        super(source);
    }

    public ToListSingle(RxOptional<? extends T> source) {
        super(source);
    }

    public ToListSingle(ResultSubject<? extends T> source) {
        super(source);
    }
}
