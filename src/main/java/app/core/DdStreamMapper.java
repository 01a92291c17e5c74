package app.core;

final class DdStreamMapper implements Function2 {
    public static final DdStreamMapper INSTANCE = new DdStreamMapper();

    public DdStreamMapper() {}

    @Override
    public final Object apply(Object message) {
        PendingMessage pending = (PendingMessage) message;
        lE sending = MessageStreams.messageDao.sendMessage(pending);
        return new ObservableAdapter(sending);
    }
}
