package app.core;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public final class InviteListener implements StanzaListener {
    private static final InviteListener INSTANCE = new InviteListener();
    public static final StanzaFilter filter = InviteFilter.INSTANCE;

    public static InviteListener getInstance() {
        return INSTANCE;
    }

    private InviteListener() {
    }

    @Override
    public final void processStanza(Stanza packet) {
        // Stanzas that are not messages are ignored.
        Message message = (Message) (packet instanceof Message ? packet : null);
        if (message == null) {
            return;
        }
        // The invite's fields are only logged. Any invite refreshes the whole invite list.
        if (message.hasExtension("x", "urn:xmpp:kapu:0#invite")) {
            InviteExtension inviteExtension = (InviteExtension) message.getExtension("x", "urn:xmpp:kapu:0#invite");
            AppLog.debug("processInvite %s %s", new Object[]{inviteExtension.affiliation, inviteExtension.jid});
            Single source = GroupWalletRepository.refreshInvites();
            Scheduler scheduler = Schedulers.from(ThreadConfig.getInstance().executor);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // The refresh runs on the ThreadConfig executor. Its result is discarded, and errors
            // go to the default error consumer.
            new SubscribeOnSingle<>(source, scheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
        }
    }
}
