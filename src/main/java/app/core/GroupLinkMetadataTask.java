/*
 * Group counterpart of ChatLinkMetadataTask. When run, it writes the link metadata as JSON, or
 * null when absent, through the contact DAO's updateLinkMetadata under the stored id.
 * applyGroupLinkMetadata queues it with a message id.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

final class GroupLinkMetadataTask implements Runnable {

  private final MessageSender sender;
  private final String groupId;
  private final LinkMetadata metadata;

  public GroupLinkMetadataTask(MessageSender sender, String groupId, LinkMetadata metadata) {
    this.sender = sender;
    this.groupId = groupId;
    this.metadata = metadata;
  }

  @Override
  public final void run() {
    sender.database.getContactDao().updateLinkMetadata(groupId, metadata == null ? null : new AdapterRegistry().toJson(metadata));
  }
}
