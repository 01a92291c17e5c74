package app.core;
import org.jxmpp.jid.BareJid;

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

    static MessageSender messageDao = MessageSender.getInstance(database, threads);

    public static lA<Message> inboxMessages() {
        Observable2<List<PendingMessage>> inbox = database.getGroupMessageDao().getInbox();

        lA<List<PendingMessage>> observable = inbox instanceof mm
                ? ((mm) inbox).ॱ()
                : new FlowableWrapper<>(inbox);

        return observable.ॱ(ListMapper2.INSTANCE);
    }

    public static lE<Message> conversationMessages(String conversationId) {
        Observable2<PendingMessage> conversationObservable =
                database.getGroupMessageDao().getConversation(conversationId);

        SingleWrapper<PendingMessage> single = new SingleWrapper<>(conversationObservable);
        PayloadMapper mapper = PayloadMapper.INSTANCE;
        Checks.requireNonNull(mapper, "mapper is null");
        return new FlatMapStream<>(single, mapper);
    }

    public static lA<Message> sentMessages() {
        Observable2<List<PendingGroupMessage>> sent = database.getContactDao().getSent();

        lA<List<PendingGroupMessage>> observable = sent instanceof mm
                ? ((mm) sent).ॱ()
                : new FlowableWrapper<>(sent);

        return observable.ॱ(ListPayInMapper.INSTANCE);
    }

    public static lE<Message> chatMessages(String contactId, BareJid contactJid) {
        Observable2<PendingGroupMessage> chatObservable =
                database.getContactDao().getChat(contactId);

        SingleWrapper<PendingGroupMessage> single = new SingleWrapper<>(chatObservable);
        RecipientMapper mapper = new RecipientMapper(contactJid);
        Checks.requireNonNull(mapper, "mapper is null");
        return new FlatMapStream<>(single, mapper);
    }
}
