/*
 * RxJava Function that passes the captured PhoneNumberFunction and original wallet, together with
 * each incoming wallet, to GroupWalletRepository.resolveWallet.
 */
package app.core;
import io.reactivex.functions.Function;

final class MappingFunction implements Function {
    private final PhoneNumberFunction delegate;
    private final GroupWallet input;

    public MappingFunction(PhoneNumberFunction delegate, GroupWallet input) {
        this.delegate = delegate;
        this.input = input;
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.resolveWallet(this.delegate, this.input, (GroupWallet) x0);
    }
}
