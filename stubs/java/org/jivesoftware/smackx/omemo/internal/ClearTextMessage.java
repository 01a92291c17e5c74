package org.jivesoftware.smackx.omemo.internal;

import org.jivesoftware.smack.packet.Message;

/**
 * Stand-in for smack-omemo 4.2's {@code ClearTextMessage}: the body that
 * {@link org.jivesoftware.smackx.omemo.OmemoManager#decrypt} took out of a message (the OMEMO
 * stand-in does not encrypt, so it is the body as sent), with the message it came in.
 */
public class ClearTextMessage {
    private final String body;
    private final Message encryptedMessage;

    public ClearTextMessage(String body, Message encryptedMessage) {
        this.body = body;
        this.encryptedMessage = encryptedMessage;
    }

    public String getBody() {
        return body;
    }

    public Message getEncryptedMessage() {
        return encryptedMessage;
    }
}
