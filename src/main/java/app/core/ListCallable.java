/*
 * Defers GroupWalletRepository.loadMembers behind a Callable, capturing the JID and list at
 * construction and calling only when call() runs.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.List;
import java.util.concurrent.Callable;

final class ListCallable implements Callable {
    private final Jid entry;
    private final List list;

    public ListCallable(Jid jid, List list) {
        this.entry = jid;
        this.list = list;
    }

    @Override
    public final Object call() {
        return GroupWalletRepository.loadMembers(this.entry, this.list);
    }
}
