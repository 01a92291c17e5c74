/*
 * RxJava consumer that disregards the emitted value and, on each emission, calls
 * GroupProfileActivity.loadVCard with the JID captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileJidConsumer implements Consumer {
    private final String jid;

    public GroupProfileJidConsumer(String str) {
        this.jid = str;
    }

    @Override
    public final void accept(Object obj) {
        GroupProfileActivity.loadVCard(this.jid);
    }
}
