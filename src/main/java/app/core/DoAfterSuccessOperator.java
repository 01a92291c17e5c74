/*
 * Adds no logic of its own: each constructor hands its source and untyped consumer unchanged to
 * SingleDoAfterSuccess, and the compiler picks the constructor from the source's static type.
 * Because Consumer is raw, nothing checks at compile time that the consumer accepts T.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Single.doAfterSuccess(onAfterSuccess) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DoAfterSuccessOperator<T> extends SingleDoAfterSuccess<T> {
    // A source whose static type implements two of these parameter types, such as both
    // ObservableSource and SingleSource, matches several overloads equally and fails to compile
    // unless the caller casts it to one of them.
    public DoAfterSuccessOperator(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccessOperator(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
