/*
 * Listens for result IQs from the service whose child namespaces start with the kapu prefix and
 * dispatches them by exact namespace. Accept and decline results log the affiliation and then
 * start a refresh of invites on the background executor without waiting for it. Invite results
 * only log the member count, and every other namespace, including create and the list results,
 * returns without action.
 */
package app.core;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public final class KapuResponseListener implements StanzaListener {
    private static final KapuResponseListener INSTANCE = new KapuResponseListener();

    /** The pockets service's IQ results. */
    public static final org.jivesoftware.smack.filter.StanzaFilter FILTER = new org.jivesoftware.smack.filter.StanzaFilter() {
        @Override
        public boolean accept(Stanza stanza) {
            // The null check matters because the listener switches on this namespace, and a switch
            // on a null String throws NullPointerException.
            return stanza instanceof IQ && ((IQ) stanza).getType() == IQ.Type.result
                    && ((IQ) stanza).getChildElementNamespace() != null
                    && ((IQ) stanza).getChildElementNamespace().startsWith("urn:xmpp:kapu:0#");
        }
    };

    public static KapuResponseListener getInstance() {
        return INSTANCE;
    }

    private KapuResponseListener() {
    }

    @Override
    public final void processStanza(Stanza packet) {
        IQ iq = (IQ) (packet instanceof IQ ? packet : null);
        // Repeats the result-type check so the listener has no effect even if it is registered
        // with a broader filter.
        if (iq != null && iq.getType() == IQ.Type.result) {
            AppLog.debug("processStanza %s", iq.getChildElementNamespace());
            switch (iq.getChildElementNamespace()) {
                case "urn:xmpp:kapu:0#create":
                    return;
                case "urn:xmpp:kapu:0#invite":
                    // The cast requires the stanza to have been parsed as InviteResultIQ; any
                    // other IQ class under this namespace would throw ClassCastException.
                    AppLog.debug("handleInviteResponse (%d members)", ((InviteResultIQ) packet).members.size());
                    return;
                case "urn:xmpp:kapu:0#list_members":
                    return;
                case "urn:xmpp:kapu:0#list_wallets":
                    return;
                case "urn:xmpp:kapu:0#decline_invite": {
                    DeclineInviteResultIQ response = (DeclineInviteResultIQ) packet;
                    AppLog.debug("handleDeclineInviteResponse %s (%s)", response.getFrom().toString(), response.affiliation);
                    // A decline changes the pending invite set, so the invites are fetched again
                    // rather than edited locally.
                    Single source = GroupWalletRepository.refreshInvites();
                    Scheduler scheduler = Schedulers.from(AppExecutors.getInstance().backgroundExecutor);
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                    // Fire-and-forget: the result is discarded, errors go to RxJava's default
                    // error consumer, and processStanza returns before the refresh finishes.
                    new SubscribeOnSingle<>(source, scheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
                    return;
                }
                case "urn:xmpp:kapu:0#accept_invite": {
                    AcceptInviteResultIQ response2 = (AcceptInviteResultIQ) packet;
                    AppLog.debug("handleAcceptInviteResponse %s (%s)", response2.getFrom().toString(), response2.affiliation);
                    // Same refresh path as the decline case: after an accept, the invite list is
                    // rebuilt from GroupWalletRepository.refreshInvites.
                    Single source = GroupWalletRepository.refreshInvites();
                    Scheduler scheduler = Schedulers.from(AppExecutors.getInstance().backgroundExecutor);
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                    new SubscribeOnSingle<>(source, scheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
                    return;
                }
                default:
                    return;
            }
        }
    }
}
