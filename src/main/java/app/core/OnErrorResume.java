/*
 * Adds no state or behaviour of its own: every constructor forwards source, valueSupplier and
 * value unchanged, in the same order, to SingleOnErrorReturn, so which overload is picked depends
 * only on the source argument's static type.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.onErrorReturn(valueSupplier) / onErrorReturnItem(value) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class OnErrorResume<T> extends SingleOnErrorReturn<T> {
    // Neither valueSupplier nor value is checked here; which of them applies, and whether either
    // may be null, is left to the superclass.
    public OnErrorResume(ObservableSource<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(SingleSource<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(MaybeSource<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(Publisher<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    // CompletableSource has no type argument, so nothing in the source binds T; it comes from the
    // caller's declared result type.
    public OnErrorResume(CompletableSource source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(RxStream<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(RxResult<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    public OnErrorResume(RxOptional<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }

    // An argument whose static type fits two parameter types here, with neither more specific,
    // needs a cast to pick one.
    public OnErrorResume(ResultSubject<? extends T> source, Function valueSupplier, Object value) {
        super(source, valueSupplier, value);
    }
}
