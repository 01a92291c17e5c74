/*
 * Builds Rx streams that send messages stored in the database. The static block makes sure the
 * application's database exists and takes the executors, and the shared sender is then built from
 * both. Bulk streams read a list from a DAO, turn it into an observable and flatMap every element
 * through a mapper that sends it. Single-item streams wrap one stored row and flatMap it through a
 * mapper that first clears the recipient's key-refresh time and then sends.
 */
package app.core;
import org.jxmpp.jid.BareJid;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToObservable;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class MessageStreams {
    private static BongaDatabase database;
    private static AppExecutors threads;

    static {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        database = app.database;
        threads = AppExecutors.getInstance();
    }

    /**
     * This must stay below the static block. Java runs static initializers in textual order, so
     * database and threads are already set here; placed above the block, the sender would receive
     * nulls.
     */
    static MessageSender messageDao = MessageSender.getInstance(database, threads);

    public static Observable<Message> inboxMessages() {
        Maybe<List<PendingMessage>> inbox = database.getGroupMessageDao().getInbox();

        // Uses the Maybe's own fused observable when it offers one, and otherwise uses the
        // wrapper.
        Observable<List<PendingMessage>> observable = inbox instanceof FuseToObservable
                ? ((FuseToObservable) inbox).fuseToObservable()
                : new FlowableWrapper<>(inbox);

        return observable.flatMap(ListMapper2.INSTANCE);
    }

    public static Single<Message> conversationMessages(String conversationId) {
        Maybe<PendingMessage> conversationObservable =
                database.getGroupMessageDao().getConversation(conversationId);

        SingleWrapper<PendingMessage> single = new SingleWrapper<>(conversationObservable);
        PayloadMapper mapper = PayloadMapper.INSTANCE;
        Checks.requireNonNull(mapper, "mapper is null");
        return new FlatMapStream<>(single, mapper);
    }

    public static Observable<Message> sentMessages() {
        Maybe<List<PendingGroupMessage>> sent = database.getContactDao().getSent();

        Observable<List<PendingGroupMessage>> observable = sent instanceof FuseToObservable
                ? ((FuseToObservable) sent).fuseToObservable()
                : new FlowableWrapper<>(sent);

        return observable.flatMap(ListPayInMapper.INSTANCE);
    }

    public static Single<Message> chatMessages(String contactId, BareJid contactJid) {
        Maybe<PendingGroupMessage> chatObservable =
                database.getContactDao().getChat(contactId);

        SingleWrapper<PendingGroupMessage> single = new SingleWrapper<>(chatObservable);
        // A new mapper is created per call because it carries this chat's contact JID, which is
        // used for the key refresh.
        RecipientMapper mapper = new RecipientMapper(contactJid);
        Checks.requireNonNull(mapper, "mapper is null");
        return new FlatMapStream<>(single, mapper);
    }
}
