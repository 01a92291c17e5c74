/*
 * Sends XMPP chat-state notices (composing or inactive) to a single bare JID, as chat messages for
 * p2p or groupchat messages for groups. notifyIsComposing and notifyIsInactive wrap an action
 * object in an Observable and flatten it through a mapper into a Single. The static handlers build
 * one ChatStateExtension message and push it into an emitter. The schedule methods wrap sending a
 * message on the connection manager's scheduler, combined with the manager's completion source.
 * The instance keeps the time of the last composing notice: sendComposing checks and updates it,
 * and sendInactive clears it.
 */
package safaricom.alpha.bonga.models;

import app.core.ChatType;
import app.core.ComposeAction;
import app.core.ComposingMapper;
import io.reactivex.Completable;
import app.core.FlattenOperator;
import app.core.InactiveAction;
import app.core.InactiveMapper;
import io.reactivex.Emitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import app.core.ObservableWithOther;
import app.core.ScheduledObservable;
import app.core.Preconditions;
import org.jxmpp.jid.BareJid;
import io.reactivex.Scheduler;
import app.core.JidParser;
import app.core.XmppConnectionManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class TypingStatus {
    // Timestamp for when we last sent an 'isComposing' status.
    private long typingStatusLastComposing = 0;
    private BareJid toJid;
    private ChatType chatType;

    /**
     * The target JID and chat type are fixed per instance and decide the message address and type.
     */
    public TypingStatus(BareJid toJid, ChatType chatType) {
        this.toJid=toJid;
        this.chatType=chatType;
    }

    /**
     * Call to notify the recipient that we are typing a message.
     * Calls made less than two seconds after the previous one are rejected with an error.
     */
    public Single<Message> notifyIsComposing(String groupName) {
        // Builds an Observable from a ComposeAction for this instance and group name, then
        // flattens it through ComposingMapper into the returned Single.
        Observable observable = Observable.create(new ComposeAction(this,groupName));
        ComposingMapper mapper = ComposingMapper.INSTANCE;
        Preconditions.requireNonNull(mapper, "mapper is null");
        return new FlattenOperator<>(observable, mapper);
    }

    /**
     * Tell our recipient that we have stopped typing.
     */
    public Single<Message> notifyIsInactive() {
        // Same construction as notifyIsComposing, using InactiveAction and InactiveMapper.
        Observable observable = Observable.create(new InactiveAction(this));
        InactiveMapper mapper = InactiveMapper.INSTANCE;
        Preconditions.requireNonNull(mapper, "mapper is null");
        return new FlattenOperator<>(observable, mapper);
    }


    /*
    * Functional handlers
    * */
    public static void sendComposing(TypingStatus typingStatus, String groupName, Emitter g) {
        // Calls within 2000 ms of the last one signal an error; for example, a last time of 10000
        // and a current time of 11500 differ by 1500, which is under 2000.
        if ((System.currentTimeMillis() - typingStatus.typingStatusLastComposing) < (2 * 1000)) {
            g.onError(new Exception("Notify Composing called too soon"));
        }
        // Recording the send time here is what lets the next call within two seconds be detected.
        typingStatus.typingStatusLastComposing = System.currentTimeMillis();

        // construct message to send
        Message message = new Message(JidParser.fromBareJid(typingStatus.toJid));
        message.addExtension(new ChatStateExtension(ChatState.composing));

        // A group message also carries the group name as its subject; a chat type other than these
        // two leaves the message type at its default.
        switch (typingStatus.chatType) {
            case p2p:
                message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                break;
            case group:
                message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
                message.setSubject(groupName);
                break;
        }

        g.onNext(message);
    }

    /**
     * The scheduler and completion source are read from the shared connection manager at call
     * time, so they reflect its current state.
     */
    public static Maybe scheduleComposing(Message message) {
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        Observable observable = Observable.create(new XmppConnectionManager.SendChatState(manager, message));
        Scheduler scheduler = manager.scheduler;
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        ScheduledObservable scheduled = new ScheduledObservable<>(observable, scheduler);
        Completable completionSource = manager.completionSource;
        Preconditions.requireNonNull(completionSource, "other is null");
        return new ObservableWithOther<>(scheduled, completionSource);
    }

    public static void sendInactive(TypingStatus typingStatus, Emitter g) {
        // Clearing the timestamp lets the next composing notice pass the two-second check at once,
        // because the current time minus 0 always exceeds 2000.
        if (typingStatus.typingStatusLastComposing != 0) {
            typingStatus.typingStatusLastComposing = 0;
        }

        // construct message to send
        Message message = new Message(JidParser.fromBareJid(typingStatus.toJid));
        message.addExtension(new ChatStateExtension(ChatState.inactive));

        // Unlike the composing notice, a group inactive notice sets no subject.
        switch (typingStatus.chatType) {
            case p2p:
                message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                break;
            case group:
                message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
                break;
        }

        g.onNext(message);
    }

    /**
     * Identical to scheduleComposing: it builds the same SendChatState pipeline for whatever
     * message is passed in.
     */
    public static Maybe scheduleInactive(Message message) {
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        Observable observable = Observable.create(new XmppConnectionManager.SendChatState(manager, message));
        Scheduler scheduler = manager.scheduler;
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        ScheduledObservable scheduled = new ScheduledObservable<>(observable, scheduler);
        Completable completionSource = manager.completionSource;
        Preconditions.requireNonNull(completionSource, "other is null");
        return new ObservableWithOther<>(scheduled, completionSource);
    }
}
