package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import app.core.BongaApplication;
import app.core.ChatMessageHandler;
import app.core.MessageDetails;
import app.core.MessageMode;
import app.core.OmemoController;

/**
 * Job 9: a one-to-one text received live is stored once OMEMO is ready (the state set here: the hidden jid suffix
 * keeps it from becoming ready in the app), off the main thread, as the sender's message in the chat the chat
 * screen reads (keyed by account ids and the hidden suffix, as sent messages are).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMessageTest {

    @Test
    public void aReceivedTextIsStoredOnceOmemoIsReady() throws Exception {
        ChatTestSupport.signIn();
        OmemoController omemo = new OmemoController(BongaApplication.getInstance());
        omemo.getStateObservable().onNext(OmemoController.OmemoState.ready);
        Message message = new Message(JidCreate.from("254700000001@localhost"), "Habari yako?");
        message.setFrom(JidCreate.from("254700000002@localhost/phone"));
        message.setStanzaId("m-received-1");

        new ChatMessageHandler(omemo).processChatMessage(message, MessageMode.CHAT);

        MessageDetails[] stored = new MessageDetails[1];
        ChatTestSupport.until(() -> (stored[0] = find("254700000002", "m-received-1")) != null);
        assertEquals("Habari yako?", stored[0].messageBody);
        assertFalse(stored[0].isMine);
        assertEquals("254700000001", stored[0].messageTo);
    }

    private static MessageDetails find(String from, String id) {
        try {
            return ChatTestSupport.offMain(() -> BongaApplication.getInstance().database.messageDao().findMessage(from, id).blockingGet());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
