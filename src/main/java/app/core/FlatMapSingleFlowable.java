package app.core;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Subscriber;

/**
 * RxJava's Flowable.flatMapSingle(mapper) under the name the code uses (the pockets tab's
 * invited list: a Flowable of lists, each mapped to a Single).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlatMapSingleFlowable<T, R> extends Flowable<R> {
    private final Flowable<R> flatMapped;

    public FlatMapSingleFlowable(Flowable<T> source, Function mapper) {
        this.flatMapped = source.flatMapSingle(mapper);
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        flatMapped.subscribe(subscriber);
    }
}
