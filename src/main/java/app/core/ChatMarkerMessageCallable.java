/*
 * Builds, when called, an XMPP message that carries a chat marker for one earlier message:
 * received, displayed or the app's failed marker. The address, chat kind, marker kind and message
 * id are fixed at construction. The message is only built here, not sent.
 */
package app.core;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;

public final class ChatMarkerMessageCallable implements Callable {

    private String jid;
    private ChatType chatType;
    private int markerType;
    private String messageId;

    public ChatMarkerMessageCallable(final String jid,
                                     final ChatType chatType,
                                     final int markerType,
                                     final String messageId) {
        this.jid = jid;
        this.chatType = chatType;
        this.markerType = markerType;
        this.messageId = messageId;
    }

    @Override
    public final Object call() throws Exception {
        final String jid = this.jid;
        final ChatType chatType = this.chatType;
        final int markerType = this.markerType;
        final String messageId = this.messageId;

        final Message message = new Message();

        message.setTo(JidParser.from(jid));

        // Only p2p and group set a type; any other ChatType leaves the message with its default
        // type.
        switch (chatType) {
            case p2p:
                message.setType(Message.Type.chat);
                break;
            case group:
                message.setType(Message.Type.groupchat);
                break;
        }

        // The marker kind is checked after the address and type are set, so an unknown value
        // throws IllegalArgumentException and no message is returned.
        if (markerType == ModeConstants.RECEIVED) {
            message.addExtension(new ChatMarkersElements.ReceivedExtension(messageId));

        } else if (markerType == ModeConstants.DISPLAYED) {
            message.addExtension(new ChatMarkersElements.DisplayedExtension(messageId));

        } else if (markerType == ModeConstants.FAILED) {
            message.addExtension(new FailedMarker(messageId));

        } else {
            throw new IllegalArgumentException("unknown ChatMarkerType");
        }

        return message;
    }
}
