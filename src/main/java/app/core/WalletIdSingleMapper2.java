/*
 * Maps a wallet id to a SingleWrapper around PocketsRepository.getSingle, as WalletIdSingleMapper
 * does; a null id throws first.
 */
package app.core;
import io.reactivex.functions.Function;

final class WalletIdSingleMapper2<T, R> implements Function {
    public static final WalletIdSingleMapper2 INSTANCE = new WalletIdSingleMapper2<>();

    @Override
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        NullChecks.checkNotNullParameter(l, "t");
        return new SingleWrapper<>(PocketsRepository.getSingle(l));
    }
}
