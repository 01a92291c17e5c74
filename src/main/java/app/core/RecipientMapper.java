/*
 * Holds the contact's bare JID and clears that JID's key-refresh time under its string form. It
 * then sends the item as ExtendedMessageDetails through sendGroupMessage and returns the Single.
 */
package app.core;
import org.jxmpp.jid.BareJid;

final class RecipientMapper implements Function2 {
    private final BareJid recipient;

    public RecipientMapper(BareJid recipient) {
        this.recipient = recipient;
    }

    @Override
    public final Object apply(Object message) {
        ExtendedMessageDetails pending = (ExtendedMessageDetails) message;

        XmppConnectionManager.getInstance();
        OmemoController.forceKeyRefresh(recipient.toString());

        return MessageStreams.messageDao.sendGroupMessage(pending);
    }
}
