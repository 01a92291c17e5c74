package app.core;
import io.reactivex.Single;

final class DgStreamMapper implements Function2 {
    public static final DgStreamMapper INSTANCE = new DgStreamMapper();

    public DgStreamMapper() {}

    @Override
    public final Object apply(Object message) {
        PendingGroupMessage pending = (PendingGroupMessage) message;
        Single sending = MessageStreams.messageDao.sendGroupMessage(pending);
        return new ObservableAdapter(sending);
    }
}
