/*
 * Casts one queued item to MessageDetails, sends it through the shared MessageStreams sender and
 * wraps the Single so flatMap can use it.
 */
package app.core;
import io.reactivex.Single;

final class DdStreamMapper implements Function2 {
    public static final DdStreamMapper INSTANCE = new DdStreamMapper();

    public DdStreamMapper() {}

    @Override
    public final Object apply(Object message) {
        MessageDetails pending = (MessageDetails) message;
        Single sending = MessageStreams.messageDao.sendMessage(pending);
        return new ObservableAdapter(sending);
    }
}
