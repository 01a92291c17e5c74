/*
 * Receives M-PESA extension messages and reads the response type, status and tracking id from the
 * Mpesa element. It then fans them out by type to reactive relays that other code subscribes to.
 * Transaction types are also saved on the background executor. Sent and received money also look
 * up the other party's contact in the local database and turn the transaction into a chat message
 * through storeTransaction, either with that contact (SenderContactConsumer) or without one
 * (UnknownContactTransactionAction). The listener is a singleton, so every subscriber shares the
 * same relays.
 */
package app.core;
import android.util.Pair;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.UUID;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.AccountBalanceResponse;
import safaricom.alpha.bonga.models.BongaMessageParser;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Processes incoming MPESA stanzas and dispatches them the appropriate objects if it is an
 * MPESA action
 */
public final class MpesaStanzaListener implements StanzaListener {

    private static final MpesaStanzaListener INSTANCE = new MpesaStanzaListener();
    /**
     * Public and non-final, so it can be reassigned; by default only stanzas carrying the Mpesa
     * extension are accepted.
     */
    public static StanzaFilter messageFilter = MpesaExtensionFilter.INSTANCE;

    public ActionRelay<HakikishaResponse> hakikishaSubject = ActionRelay.create();
    public ActionRelay<AccountBalanceResponse> accountBalanceSubject = ActionRelay.create();
    public ActionRelay<TransactionResponse> transactionSubject = ActionRelay.create();

    /**
     * Each entry pairs a tracking id with true only when the status was exactly "success".
     */
    private ActionRelay<Pair<String, Boolean>> trackingSubject = ActionRelay.create();

    private MpesaStanzaListener() {}

    public static MpesaStanzaListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void processStanza(Stanza packet) {
        // Non-message stanzas are ignored even if the filter let them through.
        if (!(packet instanceof Message)) {
            return;
        }

        final Message message = (Message)packet;
        final StandardExtensionElement mpesaElement =
                (StandardExtensionElement)message.getExtension("Mpesa");
        // Messages without an Mpesa element fall through with no effect.
        if (mpesaElement != null) {
            String stanzaId = message.getStanzaId();
            // A missing stanza id is replaced with a random UUID, so the chat message built later
            // still has a message id.
            if (TextUtils.isEmpty(stanzaId)) {
                stanzaId = UUID.randomUUID().toString();
            }

            MpesaResponseType type = MpesaResponseType.fromElement(mpesaElement);

            final String status = mpesaElement.getAttributeValue("status");
            final String trackingId = mpesaElement.getAttributeValue("tracking_id");
            Logger2.log("Incoming MPESA message %s %s %s", type, status, trackingId);
            switch (type) {

                case TRACKING:
                    trackingSubject.accept(
                            new Pair<>(trackingId, "success".equals(status)));
                    break;

                case PAY_BILL:
                case BUY_GOODS:
                case AIRTIME:
                case WITHDRAW_CASH:

                    final TransactionResponse transaction =
                            TransactionResponse.fromStanza(mpesaElement);
                    // Subscribers are told about the transaction before its save is even queued.
                    transactionSubject.accept(transaction);
                    AppExecutors.getInstance().backgroundExecutor.execute(
                            new TransactionSaveTask(transaction));
                    break;

                case SENT_MONEY:
                case RECEIVE_MONEY:
                    final TransactionResponse sendTransaction =
                            TransactionResponse.fromStanza(mpesaElement);
                    transactionSubject.accept(sendTransaction);
                    // Without a current user there is no contact lookup and no chat message; only
                    // the save below still runs.
                    AttachmentInfo user = UserManager.getInstance().currentUser;
                    // An unparsable JID only skips the contact lookup; the transaction is still saved
                    contactLookup:
                    if (user != null) {
                        Jid userJid, senderJid, otherJid;
                        try {
                            // The user's JID is rebuilt by appending the server token to user.jid,
                            // so that its bare form can be compared with the sender's.
                            userJid = JidParser.parse(user.jid+
                                    ServerConfig.getApiToken());
                            senderJid =
                                    JidParser.parse(sendTransaction.getSenderJid());
                            otherJid =
                                    JidParser.parse(sendTransaction.getReceiverJid());
                            // The other party defaults to the receiver and switches to the sender
                            // when the user is not the sender. For example, user a, sender b and
                            // receiver a give b.
                            if (!userJid.asBareJid().equals(senderJid.asBareJid())) {
                                otherJid = senderJid;
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            break contactLookup;
                        }

                        String jid = otherJid.asBareJid().toString();
                        // A JID whose text is "null" means there is no party, so no lookup and no
                        // chat message follow.
                        if (!jid.equals("null")) {
                            final BongaApplication application = BongaApplication.getInstance();
                            if (application.database == null) {
                                application.database = BongaDatabase.getInstance(application);
                            }
                            Maybe<MessageRecord> contact =
                                    application.database.getMessageDao().findByJid(jid);
                            // The lookup runs on the io scheduler and its result is handled on the
                            // main thread. A found contact calls storeTransaction with that
                            // contact, and an empty result calls it with null.
                            contact.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(
                                            new SenderContactConsumer(
                                                    this, sendTransaction, stanzaId
                                            )
                                    )
                                    .doOnComplete(
                                            new UnknownContactTransactionAction(
                                                    this, sendTransaction, stanzaId
                                            )
                                    )
                                    .subscribe();
                        }
                    }
                    // Queued right after the lookup starts, so the save does not wait for the
                    // contact result.
                    AppExecutors.getInstance().backgroundExecutor.execute(
                            new TransactionSaveTask(sendTransaction));
                    break;

                case HAKIKISHA:
                    hakikishaSubject.accept(
                            HakikishaResponse.fromStanza(mpesaElement));
                    break;

                case ACCOUNT_BALANCE:
                    accountBalanceSubject.accept(
                            AccountBalanceResponse.fromStanza(mpesaElement));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Turns a sent or received transaction into a chat message and hands it to a new
     * ChatMessageDispatcher, along with the transaction text, its transaction id and the contact.
     */
    static void storeTransaction(
                                 TransactionResponse sendTransaction, String stanzaId,
                                 MessageRecord contact) {

        final ChatMessageDispatcher messageDispatcher =
                new ChatMessageDispatcher();

        // The contact is attached only when one was found; on the null path the transaction stays
        // as parsed.
        if (contact != null) {
            sendTransaction.setFromContact(contact);
        }

        AttachmentInfo user = UserManager.getInstance().currentUser;
        // Takes the first piece that AmountFormatter.split returns for the sender JID. If it
        // equals user.jid, the message is marked as the user's own.
        String sender = Validation.AmountFormatter.split(sendTransaction.getSenderJid())[0];
        boolean fromSelf = user.jid.equals(sender);

        MessageDetails messageDetails =
                BongaMessageParser.from(sendTransaction);

        messageDetails.messageId = stanzaId;

        // The message date is the local time of handling, not a time taken from the stanza.
        messageDetails.messageDate = Calendar.getInstance().getTime();
        messageDetails.source = IntConstants.ONE;
        messageDetails.isMine = fromSelf;

        messageDispatcher.dispatch(
                messageDetails,
                sendTransaction.toString(),
                sendTransaction.getTransactionID(),
                contact
        );
    }
}
