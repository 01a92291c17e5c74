/*
 * Stateless Consumer of strings that passes each message to the static
 * MpesaTabFragment.logBalance; its single INSTANCE can be shared.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.MpesaTabFragment;

public final class MpesaTabStringConsumer implements Consumer<String> {

    public static final MpesaTabStringConsumer INSTANCE = new MpesaTabStringConsumer();

    @Override
    public void accept(String message) {
        MpesaTabFragment.logBalance(message);
    }
}
