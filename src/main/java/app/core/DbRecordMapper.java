/*
 * Adapts MucRoomManager.mapRecord to the Mapper interface by casting each input to
 * ConversationRecord; callers share the single INSTANCE.
 */
package app.core;

final class DbRecordMapper implements Mapper {
    public static final DbRecordMapper INSTANCE = new DbRecordMapper();

    public DbRecordMapper() {
    }

    @Override
    public final Object apply(Object x0) throws Exception {
        return MucRoomManager.mapRecord((ConversationRecord) x0);
    }
}
