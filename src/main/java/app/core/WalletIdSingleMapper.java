package app.core;
import io.reactivex.functions.Function;

/**
 * Wraps the Single that PocketsRepository.getSingle returns for the given id.
 */
final class WalletIdSingleMapper<T, R> implements Function {
    public static final WalletIdSingleMapper INSTANCE = new WalletIdSingleMapper<>();

    @Override
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        NullChecks.checkNotNullParameter(l, "t");
        return new SingleWrapper<>(PocketsRepository.getSingle(l));
    }
}
