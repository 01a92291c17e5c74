package app.core;

import java.util.List;

/**
 * Per-member message status rows, which recordConversationUpdate fills through insertAll.
 */
public interface MessageRecordDao {

    void insertAll(List<MessageStatusEntity> entities);

    int deleteByMessage(String messageId);

    int deleteAll();

    int updateMessageStatus(String chat, String messageId, MessageStatus status);

    int countBelowStatus(String messageId, int status);

    // The names the group receipt tasks use.

    /** Raises one member's delivery status of a group message; returns the rows changed. */
    default int updateGroupStatus(String messageId, String memberJid, MessageStatus status) {
        return updateMessageStatus(messageId, memberJid, status);
    }

    /** How many members' rows of this message are still below the status code. */
    default int countPending(String messageId, int statusCode) {
        return countBelowStatus(messageId, statusCode);
    }

    /** Drops a group message's per-member status rows once every member has seen it. */
    default int clearGroup(String messageId) {
        return deleteByMessage(messageId);
    }
}
