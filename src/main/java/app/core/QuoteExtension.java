package app.core;

/** The outgoing reply element (jabber:quote), as QuoteElement renders and parses it. */
public class QuoteExtension extends QuoteElement {
    public QuoteExtension(String quotedMessageId, String quotedMessage) {
        super(quotedMessageId, quotedMessage);
    }
}
