/*
 * Runnable that passes its id, the status as an ordinal and its last string to the contact DAO's
 * saveOffer when run. postGroupStatus builds one and queues it on the background executor.
 */
package app.core;

final class GroupStatusTask implements Runnable {

  private final MessageSender sender;
  private final String groupId;
  private final TransferState status;
  private final String messageId;

  public GroupStatusTask(MessageSender sender, String groupId, TransferState status, String messageId) {
    this.sender = sender;
    this.groupId = groupId;
    this.status = status;
    this.messageId = messageId;
  }

  @Override
  public final void run() {
    sender.database.getContactDao().saveOffer(groupId, status.ordinal(), messageId);
  }
}
