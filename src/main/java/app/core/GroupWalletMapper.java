package app.core;
import io.reactivex.functions.Function;

/**
 * Hands the loaded wallet to PocketsRepository.getSingle. A null wallet throws before that call.
 */
final class GroupWalletMapper<T, R> implements Function {
    public static final GroupWalletMapper INSTANCE = new GroupWalletMapper<>();

    @Override
    public final Object apply(Object obj) {
        GroupWallet groupWallet = (GroupWallet) obj;
        NullChecks.checkNotNullParameter(groupWallet, "k");
        return PocketsRepository.getSingle(groupWallet);
    }
}
