/*
 * Stateless Mapper, shared through INSTANCE, that casts each input to ConversationRecord and
 * returns MucRoomManager.summarizeRecord for it.
 */
package app.core;

final class RecordSummaryMapper implements Mapper {
    public static final RecordSummaryMapper INSTANCE = new RecordSummaryMapper();

    public RecordSummaryMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return MucRoomManager.summarizeRecord((ConversationRecord) obj);
    }
}
