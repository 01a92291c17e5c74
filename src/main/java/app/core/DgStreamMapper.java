/*
 * Casts one queued item to ExtendedMessageDetails, sends it with sendGroupMessage and wraps the
 * resulting Single so flatMap can merge it.
 */
package app.core;
import io.reactivex.Single;

final class DgStreamMapper implements Function2 {
    public static final DgStreamMapper INSTANCE = new DgStreamMapper();

    public DgStreamMapper() {}

    @Override
    public final Object apply(Object message) {
        ExtendedMessageDetails pending = (ExtendedMessageDetails) message;
        Single sending = MessageStreams.messageDao.sendGroupMessage(pending);
        return new ObservableAdapter(sending);
    }
}
