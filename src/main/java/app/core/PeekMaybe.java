/*
 * Carries no state: each constructor passes the source plus six callbacks, ordered subscribe,
 * success, error, complete, after-terminate, dispose, unchanged to MaybePeek. Because the Consumer
 * parameters are raw, their argument types are not checked at compile time against T or against
 * what MaybePeek feeds them, so a mismatch shows up only at run time when the callback fires.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Maybe.doOnSubscribe/doOnSuccess/doOnError/doOnComplete/doAfterTerminate/doOnDispose under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PeekMaybe<T> extends MaybePeek<T> {
    // Order is the only thing telling the callbacks apart: onSubscribe, onSuccess and onError are
    // all Consumers and the last three are all Actions, so a swap compiles.
    public PeekMaybe(ObservableSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public PeekMaybe(SingleSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    // Callbacks reach the superclass without any null check here.
    public PeekMaybe(MaybeSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public PeekMaybe(Publisher<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    // CompletableSource carries no element type, so T for this overload is set only by the
    // caller's declared type.
    public PeekMaybe(CompletableSource source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public PeekMaybe(RxStream<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public PeekMaybe(RxResult<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public PeekMaybe(RxOptional<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    // Overload resolution picks the most specific parameter type, so an argument typed as
    // ResultSubject lands here even if ResultSubject also implements one of the broader source
    // interfaces.
    public PeekMaybe(ResultSubject<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }
}
