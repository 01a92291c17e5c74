/*
 * Defers GroupWalletRepository.loadEntry behind a Callable, so the flag and JID fixed at
 * construction are used only when call() runs.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.concurrent.Callable;

final class BooleanTask implements Callable {
    private final Boolean flag;
    private final Jid entry;

    public BooleanTask(Boolean bool, Jid jid) {
        this.flag = bool;
        this.entry = jid;
    }

    @Override
    public final Object call() {
        return GroupWalletRepository.loadEntry(this.flag, this.entry);
    }
}
