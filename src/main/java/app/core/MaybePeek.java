/*
 * Attaches side-effect callbacks to a source without changing what it emits: chain() converts the
 * source with RxSources.toMaybe and hooks in six callbacks, one per lifecycle event. Constructors
 * only store the seven arguments. Every callback must be non-null, because each RxJava doOn
 * operator rejects null when chain() runs, so a caller that wants no effect for a slot passes a
 * no-op.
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
public class MaybePeek<T> extends RxOptional<T> {
    private final Object source;
    // Receives the Disposable handed to the downstream subscriber, before any signal arrives.
    private final Consumer onSubscribe;
    // Receives the success value; it is not called when the source completes empty or fails.
    private final Consumer onSuccess;
    // Receives the Throwable the source fails with; the error still goes downstream afterwards.
    private final Consumer onError;
    // Runs only on empty completion; a success value does not trigger it, since a Maybe ends with
    // either onSuccess or onComplete, never both.
    private final Action onComplete;
    // Runs after whichever of success, error or completion has been delivered downstream, so it
    // sees the outcome already handled.
    private final Action onAfterTerminate;
    // Runs when the downstream disposes the subscription, for example when a subscriber cancels
    // before the source has finished.
    private final Action onDispose;

    // The Object cast sends the call to the private constructor; without it, this(...) would
    // resolve back to this same overload.
    public MaybePeek(ObservableSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(SingleSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(MaybeSource<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(Publisher<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(CompletableSource source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(RxStream<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(RxResult<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(RxOptional<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    public MaybePeek(ResultSubject<? extends T> source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this((Object) source, onSubscribe, onSuccess, onError, onComplete, onAfterTerminate, onDispose);
    }

    private MaybePeek(Object source, Consumer onSubscribe, Consumer onSuccess, Consumer onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    protected Maybe<T> chain() {
        // Each operator only observes signals and passes them on unchanged, but an exception
        // thrown by the onSuccess consumer is sent downstream as an error instead of the value.
        return RxSources.<T>toMaybe(source).doOnSubscribe(onSubscribe).doOnSuccess(onSuccess).doOnError(onError)
                .doOnComplete(onComplete).doAfterTerminate(onAfterTerminate).doOnDispose(onDispose);
    }
}
