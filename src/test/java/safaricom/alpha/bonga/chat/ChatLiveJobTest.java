/*
 * Runs the chat screen against a local XMPP server in a child JVM and a second account on a plain
 * Smack connection, so messages travel over real sockets. Each test starts the server, signs in,
 * stores the contact and logs the app in. It then connects the second user and collects that
 * user's incoming stanzas into a blocking queue from Smack's listener thread. The main looper is
 * advanced in 100 ms steps while the queue is polled, because app work posted to the main thread
 * only runs when the test idles it. The After method disconnects the second user and stops the
 * server.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.OmemoController;
import app.core.XmppConnectionManager;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;

/**
 * Jobs 8, 13 and 14 against the server stand-in (own JVM) and a second user's plain Smack client:
 * a text typed in the chat reaches the second user, whose delivery and read markers move the stored
 * message to SEEN, and whose typing shows in the chat's header.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLiveJobTest {
    /**
     * Set by each test and ended in stop(); stopServer skips a null process.
     */
    private Process server;
    private XMPPTCPConnection second;

    @After
    public void stop() throws Exception {
        // The null check covers a test that failed before the second user was created.
        if (second != null) second.disconnect();
        ChatTestSupport.stopServer(server);
    }

    @Test
    public void aTextGoesOutItsMarkersComeBackAndTheOtherUsersTypingShows() throws Exception {
        server = ChatTestSupport.startServer("target/chat-live-server.log");
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        // No phone number is given; only the id and name are stored for this contact.
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        ChatTestSupport.logIn();
        second = ChatTestSupport.secondUser("254711111111");
        second.connect().login();
        // With capacity 8, add throws IllegalStateException if more than eight messages with a
        // body arrive and are left unpolled.
        BlockingQueue<Message> toSecond = new ArrayBlockingQueue<>(8);
        // The listener runs on Smack's thread, and the filter admits only messages with a body, so
        // markers and chat states never reach this queue.
        second.addAsyncStanzaListener(s -> toSecond.add((Message) s), MessageWithBodiesFilter.INSTANCE);

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.msg_input)).setText("karibu");
        chat.findViewById(R.id.fabMain).performClick();
        Message got = null;
        // Up to 100 rounds, each advancing the looper 100 ms and then waiting up to 100 ms for the
        // stanza.
        for (int i = 0; i < 100 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            got = toSecond.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("karibu", got.getBody());

        // Replies are sent through Smack's ChatManager to the app user's bare JID as chat-type
        // messages.
        Chat back = ChatManager.getInstanceFor(second).chatWith(JidCreate.entityBareFrom("254700000001@localhost"));
        Message received = new Message();
        received.setType(Message.Type.chat);
        // Both markers carry the stanza id of the message the second user got, which ties them to
        // the text the app sent.
        received.addExtension(new ChatMarkersElements.ReceivedExtension(got.getStanzaId()));
        back.send(received);
        Message displayed = new Message();
        displayed.setType(Message.Type.chat);
        displayed.addExtension(new ChatMarkersElements.DisplayedExtension(got.getStanzaId()));
        back.send(displayed);
        Message composing = new Message();
        composing.setType(Message.Type.chat);
        // A composing chat state, which is expected to make the chat header's typing_text view
        // visible.
        composing.addExtension(new ChatStateExtension(ChatState.composing));
        back.send(composing);
        MessageDetails sent = null;
        View typing = chat.findViewById(R.id.typing_text);
        // Loops until all three conditions hold: the row exists, it is SEEN, and the typing view
        // is visible; each round reads the row from the database again.
        for (int i = 0; i < 100 && (sent == null || sent.deliveryStatus != MessageStatus.SEEN || typing.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<MessageDetails> rows = ChatTestSupport.offMain(() -> app.database.messageDao()
                    .findByMediaType("254711111111", MessageType.TEXT.ordinal()).blockingGet(Collections.emptyList()));
            sent = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals(MessageStatus.SEEN, sent.deliveryStatus);
        assertEquals(View.VISIBLE, typing.getVisibility());
    }

    /** A partner's text, once shown in the chat, turns SEEN and the partner gets a displayed marker for it. */
    @Test
    public void aReceivedTextShownInTheChatIsSeenAndItsSenderGetsADisplayedMarker() throws Exception {
        server = ChatTestSupport.startServer("target/chat-seen-server.log");
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        ChatTestSupport.logIn();
        // Emits ready on the storage's state observable directly, before the partner's text is
        // sent.
        XmppConnectionManager.getInstance().storage.getStateObservable().onNext(OmemoController.OmemoState.ready);
        second = ChatTestSupport.secondUser("254711111111");
        BlockingQueue<ChatMarkersElements.DisplayedExtension> markers = new ArrayBlockingQueue<>(8);
        // The listener is added before connecting, so no displayed marker can arrive unheard; its
        // filter keeps only stanzas with the chat-markers displayed element.
        second.addAsyncStanzaListener(s -> markers.add(s.getExtension("displayed", "urn:xmpp:chat-markers:0")),
                s -> s.hasExtension("displayed", "urn:xmpp:chat-markers:0"));
        second.connect().login();
        // A plain chat message with a body and no extensions, addressed to the app user's bare
        // JID.
        Message hello = new Message(JidCreate.from("254700000001@localhost"), Message.Type.chat);
        hello.setBody("habari");
        second.sendStanza(hello);
        // Waits for the app to store the incoming text before the chat is opened.
        ChatTestSupport.until(() -> !textRows().isEmpty());

        Robolectric.buildActivity(ChatDetailActivity.class, new Intent().putExtra("JabberId", "254711111111@localhost")).setup();
        ChatMarkersElements.DisplayedExtension marker = null;
        for (int i = 0; i < 100 && marker == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            marker = markers.poll(100, TimeUnit.MILLISECONDS);
        }
        // The marker's id must equal the stanza id that Smack gave the outgoing message.
        assertEquals(hello.getStanzaId(), marker.getId());
        // The row's status may change after the marker goes out, so it is polled as well.
        ChatTestSupport.until(() -> textRows().get(0).deliveryStatus == MessageStatus.SEEN);
        assertEquals(MessageStatus.SEEN, textRows().get(0).deliveryStatus);
    }

    /**
     * Wraps checked exceptions in AssertionError so the helper can be used inside the
     * BooleanSupplier lambdas passed to until.
     */
    private static List<MessageDetails> textRows() {
        try {
            return ChatTestSupport.offMain(() -> BongaApplication.getInstance().database.messageDao()
                    .findByMediaType("254711111111", MessageType.TEXT.ordinal()).blockingGet(Collections.emptyList()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
