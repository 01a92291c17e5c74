/*
 * Runnable that stores a one-to-one message's link preview. When run, it serializes the metadata
 * to JSON, or passes null when there is none, and writes it through the group message DAO under
 * the given id. applyChatLinkMetadata queues it.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

final class ChatLinkMetadataTask implements Runnable {

  private final MessageSender sender;
  private final String conversationId;
  private final LinkMetadata metadata;

  public ChatLinkMetadataTask(MessageSender sender, String conversationId, LinkMetadata metadata) {
    this.sender = sender;
    this.conversationId = conversationId;
    this.metadata = metadata;
  }

  @Override
  public final void run() {
    sender.database.getGroupMessageDao().updateLinkMetadata(conversationId, metadata == null ? null : new AdapterRegistry().toJson(metadata));
  }
}
