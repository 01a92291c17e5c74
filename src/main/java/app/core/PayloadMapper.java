/*
 * Sends one conversation message: it is cast to MessageDetails, the recipient's key-refresh time
 * is cleared so the next device-list refresh runs, and the sender's Single is returned.
 */
package app.core;

final class PayloadMapper implements Function2 {
    public static final PayloadMapper INSTANCE = new PayloadMapper();

    public PayloadMapper() {
    }

    @Override
    public final Object apply(Object message) {
        MessageDetails pending = (MessageDetails) message;

        XmppConnectionManager.getInstance();
        OmemoController.forceKeyRefresh(pending.recipient);

        return MessageStreams.messageDao.sendMessage(pending);
    }
}
