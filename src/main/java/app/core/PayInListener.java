/*
 * Handles incoming pay-in message stanzas. processStanza reads the pay-in extension, stamps it
 * with the sender and publishes it on the relay at once, then stores a credit transaction on the
 * background executor. The static block opens the shared database, picks the DAOs and exposes the
 * filter, so the application instance must exist when the class is first used.
 */
package app.core;

import java.util.Date;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class PayInListener implements StanzaListener {
    private static PayInListener instance = new PayInListener();
    private static BongaDatabase database;
    private static TransactionDao transactionDao;
    private static GroupWalletDao contactDao;

    public static StanzaFilter filter;

    private final ActionRelay<PayInExtension> payInSubject;

    private PayInListener() {
        payInSubject = ActionRelay.create();
    }

    public static PayInListener getInstance() {
        return instance;
    }

    static {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        database = app.database;
        transactionDao = database.getMemberDao();
        contactDao = database.getWalletDao();

        filter = PayInFilter.INSTANCE;
    }

    @Override
    public final void processStanza(final Stanza stanza) {
        if (stanza instanceof Message) {
            // Stanzas that are not messages, and messages without the extension, are ignored.
            final PayInExtension payIn = ((Message)stanza).getExtension("x", "urn:xmpp:kapu:0#pay_in");

            if (payIn != null) {
                payIn.sender = stanza.getFrom().toString();

                // Subscribers are notified before the record is stored, so they may run ahead of
                // the database row.
                payInSubject.accept(payIn);

                // save
                AppExecutors.getInstance().backgroundExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // blockingGet waits for the wallet lookup, which is acceptable here only
                        // because this code runs on the background executor.
                        GroupWallet wallet = contactDao
                                .findByName(stanza.getFrom().toString())
                                .blockingGet();

                        ChatGroupKey transaction = new ChatGroupKey();
                        transaction.transactionId = payIn.transactionId;
                        transaction.walletId = wallet.id;
                        transaction.jid = wallet.jid;
                        transaction.type = TransactionDirection.credit;

                        // Stores the amount's integer part; for example, "12.75" gives 12. A
                        // non-numeric amount throws NumberFormatException inside this task.
                        transaction.groupId = Double.valueOf(payIn.amount).longValue();

                        transaction.createdAt = new Date();
                        transaction.paymentStatus = "completed";
                        transaction.userUid = payIn.initiator;
                        transactionDao.insertTransaction(transaction);
                    }
                });
            }
        }
    }
}
