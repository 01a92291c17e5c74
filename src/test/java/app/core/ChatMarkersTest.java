/*
 * Builds marker messages for three receipt codes through ReceiptSender's callable, checks that
 * each carries the matching chat-markers element for the peer, and checks that ChatMarkerFilter
 * accepts all three of these same messages.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.junit.Test;

/** Job 14: the markers sent back for a message (received, displayed, failed) and their recognition on arrival. */
public class ChatMarkersTest {

    private static Message marker(int code) throws Exception {
        // The callable is run directly on the test thread; the peer, the one-to-one chat type and
        // the marked id "m-1" are fixed, and only the receipt code differs between calls.
        return (Message) new ReceiptSender.SendReceiptCallable("bob@localhost", ChatType.p2p, code, "m-1").call();
    }

    @Test
    public void receivedDisplayedAndFailedMarkers() throws Exception {
        Message received = marker(ReceiptCode.RECEIVED);
        assertEquals(Message.Type.chat, received.getType());
        assertEquals("bob@localhost", received.getTo().toString());
        ChatMarkersElements.ReceivedExtension receivedMarker =
                received.getExtension("received", "urn:xmpp:chat-markers:0");
        assertEquals("m-1", receivedMarker.getId());

        Message displayed = marker(ReceiptCode.DISPLAYED);
        ChatMarkersElements.DisplayedExtension displayedMarker =
                displayed.getExtension("displayed", "urn:xmpp:chat-markers:0");
        assertEquals("m-1", displayedMarker.getId());

        Message failed = marker(ReceiptCode.DECRYPTION_FAILED);
        // For the failed marker only the element's presence under that name and namespace is
        // checked, not its id.
        assertTrue(failed.hasExtension("failed", "urn:xmpp:chat-markers:0"));

        ChatMarkerFilter filter = new ChatMarkerFilter();
        assertTrue(filter.accept(received));
        assertTrue(filter.accept(displayed));
        assertTrue(filter.accept(failed));
    }
}
