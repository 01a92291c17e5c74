/*
 * Replaces an error from the converted source with a success value. At chain time the stored
 * source is converted to a Single through RxSources and wrapped with RxJava's onErrorReturn. The
 * fallback comes from valueSupplier applied to the error or, when no supplier was given, from the
 * fixed value.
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
public class SingleOnErrorReturn<T> extends RxResult<T> {
    private final Object source;
    // Takes precedence over value whenever it is non-null; passing null here selects the
    // fixed-value form.
    private final Function valueSupplier;
    // Read only when valueSupplier is null.
    private final Object value;

    public SingleOnErrorReturn(ObservableSource<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(SingleSource<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(MaybeSource<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(Publisher<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(CompletableSource source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(RxStream<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(RxResult<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(RxOptional<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    public SingleOnErrorReturn(ResultSubject<? extends T> source, Function valueSupplier, Object value) {
        this((Object) source, valueSupplier, value);
    }

    private SingleOnErrorReturn(Object source, Function valueSupplier, Object value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    protected Single<T> chain() {
        // The supplier-or-value choice is made inside the lambda at each error, not once at
        // construction. Example: with supplier null and value 0, any error becomes success 0; with
        // a supplier e -> -1, the result is -1 and value is ignored. If the chosen fallback is
        // null or the supplier throws, RxJava signals an error instead of a value.
        return RxSources.<T>toSingle(source).onErrorReturn(error -> valueSupplier != null ? (T) valueSupplier.apply(error) : (T) value);
    }
}
