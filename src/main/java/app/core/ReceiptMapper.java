/*
 * Stateless RxJava Function that casts its input to GroupWallet and returns
 * GroupWalletRepository.mapWallet of it.
 */
package app.core;
import io.reactivex.functions.Function;

final class ReceiptMapper implements Function {
    public static final ReceiptMapper INSTANCE = new ReceiptMapper();

    public ReceiptMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.mapWallet((GroupWallet) x0);
    }
}
