package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.toSingle() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ResultAdapter<T> extends MaybeToSingle<T> {
    public ResultAdapter(ObservableSource<? extends T> source) {
        super(source);
    }

    public ResultAdapter(SingleSource<? extends T> source) {
        super(source);
    }

    public ResultAdapter(MaybeSource<? extends T> source) {
        super(source);
    }

    public ResultAdapter(Publisher<? extends T> source) {
        super(source);
    }

    public ResultAdapter(CompletableSource source) {
        super(source);
    }

    public ResultAdapter(RxStream<? extends T> source) {
        super(source);
    }

    public ResultAdapter(RxResult<? extends T> source) {
        super(source);
    }

    public ResultAdapter(RxOptional<? extends T> source) {
        super(source);
    }

    public ResultAdapter(ResultSubject<? extends T> source) {
        super(source);
    }
}
