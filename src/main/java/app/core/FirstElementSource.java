/*
 * Turns a Flowable into one that emits only the first upstream element and then completes, or
 * fails with NoSuchElementException when the upstream completes empty. Each subscription wraps the
 * downstream in a FirstElementObserver, which asks the upstream for everything at subscribe time,
 * forwards the first item, cancels the upstream and completes. Its done flag drops any signal
 * after the terminal one, and marking the upstream CANCELLED is what isDisposed checks.
 */
package app.core;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;

public final class FirstElementSource<T> extends Flowable<T> {
    private Flowable<T> source;
    private long count;
    private T item;

    public FirstElementSource(Flowable<T> source) {
        this.source = source;
        this.count = 0L;
        this.item = null;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> observer) {
        // A new observer is built per subscribe call, so each subscriber has its own done flag and
        // upstream.
        this.source.subscribe(new FirstElementObserver<T>(observer));
    }

    /**
     * Handed downstream as its Subscription, so the downstream's request and cancel route through
     * this object.
     */
    static final class FirstElementObserver<T> implements FlowableSubscriber<T>, Disposable, Subscription {
        private Subscriber<? super T> actual;
        private Subscription upstream;
        private boolean done;
        private long emitted;
        private T value;
        private long produced;

        FirstElementObserver(Subscriber<? super T> actual) {
            this.actual = actual;
            this.emitted = 0;
            this.value = null;
        }

        @Override
        public final void onSubscribe(Subscription m) {
            // If an upstream is already set, validate returns false and the second subscription is
            // not used.
            if (SubscriptionHelper.validate(this.upstream, m)) {
                this.upstream = m;
                this.actual.onSubscribe(this);
                // The request comes after actual.onSubscribe so the downstream holds its
                // Subscription before any onNext can reach it.
                m.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T o1) {
            if (!this.done) {
                // Only the first element is passed on; the upstream is cancelled right after it.
                if (this.produced == 0) {
                    // Set before cancelling and calling downstream, so any signal arriving during
                    // these calls is dropped by the guard above.
                    this.done = true;
                    this.upstream.cancel();
                    // After this, isDisposed is true, and a later dispose calls cancel on the
                    // CANCELLED marker.
                    this.upstream = SubscriptionHelper.CANCELLED;
                    this.actual.onNext(o1);
                    this.actual.onComplete();
                } else {
                    this.produced += 1;
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            // The downstream has already terminated, so a late error goes to the global
            // RxJavaPlugins handler instead.
            if (this.done) {
                RxJavaPlugins.onError(e);
            } else {
                this.done = true;
                this.upstream = SubscriptionHelper.CANCELLED;
                this.actual.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            // Marked CANCELLED even when already done, so isDisposed reports true after any
            // terminal signal.
            this.upstream = SubscriptionHelper.CANCELLED;
            if (!this.done) {
                // Completed without any element.
                this.done = true;
                this.actual.onError(new NoSuchElementException());
            }
        }

        /** The upstream is asked for everything up front (onSubscribe), so a downstream request adds nothing. */
        @Override
        public final void request(long n) {
            // Only reports a non-positive n to the plugins; request(0) is reported as an error,
            // while request(5) does nothing.
            SubscriptionHelper.validate(n);
        }

        /** The downstream's cancel disposes of the upstream. */
        @Override
        public final void cancel() {
            dispose();
        }

        @Override
        public final void dispose() {
            // Requires onSubscribe to have run, because upstream is null until then.
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
