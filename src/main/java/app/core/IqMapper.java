/*
 * Stateless RxJava Function that casts its input to a Smack IQ and passes it to
 * GroupWalletRepository.handleIq.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.IQ;

final class IqMapper implements Function {
    public static final IqMapper INSTANCE = new IqMapper();

    public IqMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.handleIq((IQ) x0);
    }
}
