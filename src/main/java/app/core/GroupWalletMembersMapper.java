/*
 * Parses the wallet's jid and loads PocketsRepository.getSingle for the parsed value; a null
 * wallet or a failed parse throws, which flatMap turns into an error.
 */
package app.core;
import io.reactivex.functions.Function;

final class GroupWalletMembersMapper<T, R> implements Function {
    public static final GroupWalletMembersMapper INSTANCE = new GroupWalletMembersMapper<>();

    @Override
    public final Object apply(Object obj) throws JidParseException {
        GroupWallet groupWallet = (GroupWallet) obj;
        NullChecks.checkNotNullParameter(groupWallet, "k");
        return PocketsRepository.getSingle(JidParser.parse(groupWallet.jid));
    }
}
