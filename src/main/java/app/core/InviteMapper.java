/*
 * Stateless RxJava Function that casts its input to InviteIq and delegates to
 * GroupWalletRepository.mapInvite.
 */
package app.core;
import io.reactivex.functions.Function;

final class InviteMapper implements Function {
    public static final InviteMapper INSTANCE = new InviteMapper();

    public InviteMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.mapInvite((InviteIq) x0);
    }
}
