package app.core;

import io.reactivex.functions.Function;

/** RxJava's Function under the name the code uses. */
public interface ValueMapper<T, R> extends Function<T, R> {
}
