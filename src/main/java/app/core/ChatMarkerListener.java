/*
 * Handles incoming chat-marker messages by kind. Received and displayed markers become status
 * updates that run on the background executor: one-to-one acks update a single message, and group
 * acks update per-sender rows before possibly updating the whole message. Failed markers instead
 * start a message stream from MessageStreams, subscribed on the io scheduler and observed on the
 * Android main thread. The singleton is built when the class is first loaded, so the application
 * instance must already exist by then.
 */
package app.core;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class ChatMarkerListener implements StanzaListener {
    /**
     * Initialised during class initialisation, so the constructor below runs the first time
     * ChatMarkerListener or its filter field is touched.
     */
    private static final ChatMarkerListener instance = new ChatMarkerListener();
    /**
     * Passed alongside the listener when it is registered, so only stanzas with a chat-marker
     * element reach processStanza.
     */
    public static final StanzaFilter filter = ChatMarkerFilter.INSTANCE;
    /**
     * Package-visible so the ack tasks can reach the DAOs through their owner reference.
     */
    BongaDatabase database;
    private AppExecutors executor;

    public static ChatMarkerListener getInstance() {
        return instance;
    }

    private ChatMarkerListener() {
        BongaApplication application = BongaApplication.getInstance();
        // Opens the database lazily and stores it back on the application, so later users share
        // the same instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;
        this.executor = AppExecutors.getInstance();
    }

    @Override
    public final void processStanza(Stanza packet) {
        String id;
        // The cast assumes only Message stanzas arrive; the chat-marker filter does not check the
        // stanza class.
        Message message = (Message) packet;
        Runnable task;
        // The else-if chain means that if a message carries more than one marker, only the first
        // match in the order received, displayed, failed is handled.
        if (message.hasExtension("received", "urn:xmpp:chat-markers:0")) {
            id = ((ChatMarkersElements.ReceivedExtension) message.getExtension("received", "urn:xmpp:chat-markers:0")).getId();
            AppLog.debug("incoming chat marker (received) " + id + " " + message.getType());
            if (id != null) {
                // A message with no type is handled as one-to-one chat. Types other than chat and
                // groupchat, such as headline, match neither branch and are dropped.
                if (Message.Type.chat.equals(message.getType()) || message.getType() == null) {
                    task = new DeliveredAckTask(this, id);
                    this.executor.backgroundExecutor.execute(task);
                } else if (Message.Type.groupchat.equals(message.getType())) {
                    // For group chat the sender's bare JID is kept, so the resource (the occupant
                    // nickname in a group-chat address) is removed before the per-sender row is
                    // matched.
                    task = new GroupDeliveredAckTask(this, id, message.getFrom().asBareJid().toString());
                    this.executor.backgroundExecutor.execute(task);
                }
            }
        } else if (message.hasExtension("displayed", "urn:xmpp:chat-markers:0")) {
            id = ((ChatMarkersElements.DisplayedExtension) message.getExtension("displayed", "urn:xmpp:chat-markers:0")).getId();
            AppLog.debug("incoming chat marker (displayed) " + id + " " + message.getType());
            if (id != null) {
                if (Message.Type.chat.equals(message.getType()) || message.getType() == null) {
                    task = new DisplayedAckTask(this, id);
                    this.executor.backgroundExecutor.execute(task);
                } else if (Message.Type.groupchat.equals(message.getType())) {
                    task = new GroupDisplayedAckTask(this, id, message.getFrom().asBareJid().toString());
                    this.executor.backgroundExecutor.execute(task);
                }
            }
        } else if (message.hasExtension("failed", "urn:xmpp:chat-markers:0")) {
            // Reads the id field of FailedMarker directly; unlike the other two branches there is
            // no null check on the id.
            id = ((FailedMarker) message.getExtension("failed", "urn:xmpp:chat-markers:0")).id;
            AppLog.debug("incoming chat marker (resend) " + id + " " + message.getType());
            new MessageStreams();
            if (Message.Type.chat.equals(message.getType()) || message.getType() == null) {
                // One-to-one failures use conversationMessages with the id alone; group failures
                // below also pass the sender's bare JID.
                Single source = MessageStreams.conversationMessages(id);
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                // Subscription work runs on the io scheduler and results are delivered on the main
                // thread; requireNonNull throws NullPointerException with the given message if a
                // scheduler is null.
                SubscribeOnSingle subscribed = new SubscribeOnSingle<>(source, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                // The emitted value is discarded and any error goes to RxJava's default error
                // consumer, so the stream runs for its side effects only.
                new ObserveOnSingle<>(subscribed, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
            } else if (Message.Type.groupchat.equals(message.getType())) {
                Single source = MessageStreams.chatMessages(id, packet.getFrom().asBareJid());
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                SubscribeOnSingle subscribed = new SubscribeOnSingle<>(source, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                new ObserveOnSingle<>(subscribed, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
            }
        }
    }
}
