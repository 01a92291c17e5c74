package app.core;

import java.util.List;

/**
 * Per-member message status rows, which recordConversationUpdate fills through insertAll.
 */
public interface MessageRecordDao {

    void insertAll(List<MessageStatusEntity> entities);

    int countMessages(String chat);

    int countAll();

    int updateMessageStatus(String chat, String messageId, MessageStatus status);

    int updateStatusByKey(String chat, int status);
}
