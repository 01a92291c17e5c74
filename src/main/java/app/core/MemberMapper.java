/*
 * RxJava Function that passes the captured role and wallet, with each incoming GroupMember, to
 * GroupWalletRepository.addMember and returns its result.
 */
package app.core;
import io.reactivex.functions.Function;

final class MemberMapper implements Function {
    private final GroupMember.MemberRole callback;
    private final GroupWallet input;

    public MemberMapper(GroupMember.MemberRole memberRole, GroupWallet groupWallet) {
        this.callback = memberRole;
        this.input = groupWallet;
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.addMember(this.callback, this.input, (GroupMember) x0);
    }
}
