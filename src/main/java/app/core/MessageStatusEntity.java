package app.core;

/** A row of the BongaGroupMessageStatus table: the delivery of one group message to one member. */
public class MessageStatusEntity {
    public long id;
    public String messageId;
    public String groupJid;
    public String messageToJid;
    public int delivered;

    public MessageStatusEntity() {
    }
}
