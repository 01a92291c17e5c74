/*
 * Stateless RxJava Function that unboxes nothing itself; it casts the input to Long and returns
 * GroupWalletRepository.mapLong of it.
 */
package app.core;
import io.reactivex.functions.Function;

final class LongMapper implements Function {
    public static final LongMapper INSTANCE = new LongMapper();

    public LongMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.mapLong((Long) x0);
    }
}
