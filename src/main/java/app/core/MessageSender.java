/*
 * Process-wide hub for outgoing messages. It stores one-to-one and group messages in the local
 * database, prepares them by fetching link previews or uploading media, and sends them as XMPP
 * stanzas through the shared XmppClient. Each send is an RxJava Single made of a preparation
 * flatMap, a flatMap that builds and sends the stanza once the connection is ready, and
 * side-effect steps that mark the stored row FAILED or SENT by its message id. Database writes are
 * queued on the background executor of the AppExecutors given at creation. One-to-one rows go
 * through getGroupMessageDao and group rows through getContactDao.
 */
package app.core;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.models.api_responses.UploadDetails;

public final class MessageSender {

  /**
   * Monitor taken inside getInstance while the instance is created.
   */
  private static final Object lock = new Object();
  /**
   * Set by the first getInstance call and kept for the life of the process.
   */
  private static MessageSender instance;
  /**
   * Its backgroundExecutor runs the queued saves and status updates; the Rx send pipelines
   * subscribe on AppExecutors.getInstance() instead.
   */
  public final AppExecutors schedulers;
  /** The same executors, under the name the chat screens use. */
  public final AppExecutors executors;
  public final BongaDatabase database;
  private MultiFileUploader uploadHelper = new MultiFileUploader();

  private MessageSender(BongaDatabase database, AppExecutors schedulers) {
    this.database = database;
    this.schedulers = schedulers;
    this.executors = schedulers;
  }

  /**
   * Only the first call's database and executors are used; later calls return the existing
   * instance and ignore their arguments.
   */
  public static synchronized MessageSender getInstance(BongaDatabase database, AppExecutors schedulers) {
    if (instance == null) {
      synchronized (lock) {
        instance = new MessageSender(database, schedulers);
      }
    }
    return instance;
  }

  /**
   * Cold Single: nothing runs until it is subscribed. ChatMessageMapper prepares the message (link
   * preview or upload) on the background executor, and ContextBinding sends the stanza. An error
   * reaches MessageSendErrorConsumer, and the sent stanza reaches MessageAckConsumer.
   */
  public final Single<Message> sendMessage(MessageDetails message) {
    return Single
        .just(message)
        .flatMap(new ChatMessageMapper(this, message))
        .subscribeOn(Schedulers.from(AppExecutors.getInstance().backgroundExecutor))

        .flatMap(new ContextBinding(this, message))
        .doOnError(new MessageSendErrorConsumer(this, message))
        .doOnSuccess(new MessageAckConsumer(this));
  }

  /**
   * Group form of sendMessage: GroupMapper prepares the message and GroupResultMapper sends it to
   * the room. GroupErrorConsumer sees failures and MessageHandler sees the sent stanza.
   */
  public final Single<Message> sendGroupMessage(ExtendedMessageDetails message) {
    return Single
        .just(message)
        .subscribeOn(Schedulers.from(AppExecutors.getInstance().backgroundExecutor))
        .flatMap(new GroupMapper(this, message))
        .subscribeOn(Schedulers.from(AppExecutors.getInstance().backgroundExecutor))

        .flatMap(new GroupResultMapper(this, message))
        .doOnError(new GroupErrorConsumer(this, message))
        .doOnSuccess(new MessageHandler(this));
  }

  public final void postChatMessage(MessageDetails message, String convoId, String senderId) {
    // A null message is dropped. Otherwise it is addressed before DataTask is queued, so the task
    // sees the recipient fields filled in.
    if (message == null) return;
    addressTo(message, convoId);
    schedulers.backgroundExecutor.execute(new DataTask(this, message, senderId, convoId));
  }

  /**
   * Stores an outgoing one-to-one message (send, then prepare sends it): convoId is the partner's
   * local part, preview the chat list's last-message text.
   */
  public final void send(MessageDetails message, String convoId, String preview) {
    postChatMessage(message, convoId, preview);
  }

  /**
   * Addresses an outgoing message to the chat partner (convoId: the local part or the full JID).
   * The stored row keys the conversation as the chat screen reads it (local part + ServerConfig's
   * suffix); the stanza goes to the partner's JID, a local part getting the users' domain as
   * ContactsManager builds user JIDs (JidHelper).
   */
  private static void addressTo(MessageDetails message, String convoId) {
    // Runs only for an unaddressed message that has a conversation id, so fields set by the caller
    // are never overwritten. Example: convoId "alice" sets recipientJid, chatId, messageTo and jid
    // to "alice" plus ServerConfig.getApiToken(), and sets recipient to "alice" plus
    // JidHelper.getDomainSuffix(). A convoId containing '@' is copied unchanged into all five
    // fields.
    if (message.recipientJid == null && convoId != null) {
      boolean full = convoId.indexOf('@') >= 0;
      String to = full ? convoId : convoId + ServerConfig.getApiToken();
      message.recipientJid = to;
      message.chatId = to;
      message.messageTo = to;
      message.jid = to;
      message.recipient = full ? convoId : convoId + JidHelper.getDomainSuffix();
    }
  }

  /** Sends a stored message: upload or link preview first, then the stanza (sendMessage). */
  public final Single<Message> prepare(MessageDetails message) {
    return sendMessage(message);
  }

  /** Sends a failed message again (its media uploaded again when needed). */
  public final Single<Message> prepareMessage(MessageDetails message) {
    // Fills recipient only when it is missing and messageTo is known; a message that already has a
    // recipient keeps it.
    if (message.recipient == null && message.messageTo != null) {
      // A stored row knows its conversation only: the stanza goes to that partner's JID.
      message.recipient = JidHelper.withDomain(message.messageTo);
    }
    // Both status fields go back to SENDING before the retry; sendChatStanza also marks the stored
    // row SENDING.
    message.status = MessageStatus.SENDING;
    message.deliveryStatus = MessageStatus.SENDING;
    return sendMessage(message);
  }

  /** The group form of send: the message is stored with its list preview, then sent to the room. */
  public final void send(final ExtendedMessageDetails message, final String roomJid, final String preview) {
    if (message == null) return;
    // Save and send run in this order on one background task, so the row exists before
    // sendGroupStanza sets its status.
    schedulers.backgroundExecutor.execute(new Runnable() {
      @Override
      public void run() {
        persistGroupMessage(message, preview, roomJid);
        // Empty consumers end the chain. A failure is handled by the doOnError step inside
        // sendGroupMessage, and supplying an error consumer keeps RxJava from routing it to its
        // global handler as an unimplemented onError.
        sendGroupMessage(message).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(),
            io.reactivex.internal.functions.Functions.<Throwable>emptyConsumer());
      }
    });
  }

  /** Stores a group message and its preview (the group chat sends it itself). */
  public final void saveGroup(ExtendedMessageDetails message, String roomJid, String preview) {
    // Off the main thread, as postChatMessage stores a one-to-one message (the chat screen calls this).
    schedulers.backgroundExecutor.execute(() -> persistGroupMessage(message, preview, roomJid));
  }

  /** Stores a group message (sent or received) with its list preview. */
  final void postGroupData(ExtendedMessageDetails message, String preview, String roomJid) {
    persistGroupMessage(message, preview, roomJid);
  }

  /**
   * Delegates to applyGroupUploads with the list of upload results.
   */
  final ExtendedMessageDetails processGroupList(ExtendedMessageDetails message, List uploads) {
    return applyGroupUploads(message, uploads);
  }

  public final void postGroupMessage(ExtendedMessageDetails message, String senderId, String countryId) {
    if (message == null) return;
    // GroupDataTask receives countryId before senderId, the reverse of this method's parameter
    // order.
    schedulers.backgroundExecutor.execute(new GroupDataTask(this, message, countryId, senderId));
  }

  /**
   * Writes one status row per group member for a message, holding the message id, the group and
   * the member JID, through the transaction DAO. With no current user, nothing is written.
   * Example: members A, B and the current user give two rows; an empty member list still calls
   * insertAll, with an empty list.
   */
  private void recordConversationUpdate(String chatId, String messageId) {
    AttachmentInfo userModel = UserManager.getInstance().currentUser;
    if (userModel == null) return;
    // The current user's JID is built as the user id plus ServerConfig.getApiToken(), the form
    // compared against each member's JID.
    String currentUserId = userModel.userId + ServerConfig.getApiToken();

    List<ApiResponse> users = database.getUserDao().getMembers(chatId);
    List<MessageStatusEntity> entities = new ArrayList<>();
    for (ApiResponse entity : users) {
      // One status row per member, skipping the current user
      if (currentUserId.equals(entity.memberJid)) continue;
      MessageStatusEntity statusEntity = new MessageStatusEntity();
      statusEntity.messageId = messageId;
      statusEntity.groupJid = chatId;
      statusEntity.messageToJid = entity.memberJid;
      entities.add(statusEntity);
    }
    database.getTransactionDao().insertAll(entities);
  }

  public final void postChatStatus(String messageId, TransferState status, String url) {
    // Queues a ChatStatusTask2 with the message id, status and URL on the background executor.
    ChatStatusTask2 task = new ChatStatusTask2(this, messageId, status, url);
    schedulers.backgroundExecutor.execute(task);
  }

  public final void postGroupStatus(String messageId, TransferState status, String url) {
    // Queues a GroupStatusTask built from these three values on the background executor.
    GroupStatusTask task = new GroupStatusTask(this, messageId, status, url);
    schedulers.backgroundExecutor.execute(task);
  }

  final Single<Message> sendChatStanza(MessageDetails message, MessageDetails details) throws Exception {
    // The stored row is marked SENDING before the stanza is built, and stays so until the error or
    // success step updates it.
    database.getGroupMessageDao().setStatus(message.messageId, MessageStatus.SENDING);
    XmppClient client = XmppClient.getInstance();
    Message payload = new Message();
    // Only CHAT and REQUEST_MONEY are sent here. Any other category throws, and inside
    // sendMessage's flatMap that exception becomes the chain's error.
    switch (details.category) {
      case CHAT:
        payload.setBody(details.text);
        break;
      case REQUEST_MONEY:
        payload.setBody(details.text);
        payload.addExtension(new PaymentRequestExtension(details.paymentRequest));
        break;
      default:
        throw new Exception("Message of type: " + details.category + " cannot be sent this way");
    }
    // The content type adds at most one extension. Types not listed add none, leaving only the
    // body; a quote passes an empty second argument.
    switch (details.contentType) {
      case QUOTE_MEDIA:
        payload.addExtension(new QuoteExtension(details.quotedMessageId, ""));
        break;
      case GBOARD_GIF_MEDIA:
        payload.addExtension(new GifExtension(details.mediaUrl, details.getMetadata(MediaMetadata.class)));
        break;
      case IMAGE_MEDIA:
        payload.addExtension(new ImageExtension(details.mediaUrl, details.thumbnailUrl, details.text,
            details.getMetadata(MediaMetadata.class)));
        break;
      case VIDEO_MEDIA:
        payload.addExtension(new VideoExtension(details.mediaUrl, details.thumbnailUrl, details.text));
        break;
      case DOCUMENT_MEDIA:
        payload.addExtension(new DocumentExtension(details.mediaUrl, details.fileName, details.mimeType));
        break;
      case AUDIO_MEDIA:
        payload.addExtension(new AudioExtension(details.mediaUrl, details.fileName));
        break;
      case LOCATION_MEDIA:
        payload.addExtension(new LocationExtension(details.latitude, details.longitude, details.locationName));
        break;
      case CONTACT_MEDIA:
        payload.addExtension(new ContactExtension(details.contactName, details.contactNumber));
        break;
      case LINK:
        payload.addExtension(new LinkExtension(details.getMetadata(LinkMetadata.class)));
        break;
      case SHARED_TRANSACTION:
        payload.addExtension(new SharedTransactionExtension(details.getMetadata(SharedTransactionMetadata.class)));
        break;
      default:
        break;
    }
    org.jxmpp.jid.Jid recipient = JidParser.parse(details.recipient);
    // The payload is not sent itself: its XML is handed to the client's message factory, which
    // builds the outgoing chat stanza from it.
    String xml = payload.toXML().toString();
    Message outgoing = XmppClient.getInstance().messageFactory.createChatMessage(recipient, xml, Message.Type.chat);
    outgoing.setTo(recipient);
    // The stanza id is the message id, so onChatSent can mark the stored row SENT from the
    // acknowledged stanza's id.
    outgoing.setStanzaId(details.messageId);
    // Marks the message markable, so the recipient can return chat markers for it.
    outgoing.addExtension(new ChatMarkersElements.MarkableExtension());
    // StanzaSender runs on the client's scheduler, and delaySubscription holds the subscription
    // until connectionReady emits, so nothing is sent before the connection is ready.
    return Single.create(new StanzaSender(client, outgoing))
        .subscribeOn(client.scheduler)
        .delaySubscription(client.connectionReady);
  }

  // The names the chat's Rx steps call (ContextBinding, DataTask, MessageSendErrorConsumer,
  // MessageAckConsumer, LinkMapper, ListMapper).

  /** Sends the prepared message (its upload or link preview done) as a stanza. */
  static Single<Message> postMessage(MessageSender sender, MessageDetails message, MessageDetails prepared) throws Exception {
    // Static bridge for the Rx steps; it only calls sendChatStanza on the given sender.
    return sender.sendChatStanza(message, prepared);
  }

  /** Stores an outgoing message and updates its chat row (preview, unread count). */
  final void postMessageData(MessageDetails message, String preview, String chatId) {
    persistChatMessage(message, preview, chatId);
  }

  final void handleSendError(MessageDetails message, Throwable e) {
    onChatSendError(message, e);
  }

  final void handleMessageAck(Message message) {
    onChatSent(message);
  }

  /** A sent group message's acknowledgement (MessageHandler, sendGroupMessage). */
  final void handleMessage(Message message) {
    onGroupSent(message);
  }

  final MessageDetails handleLinkMetadata(MessageDetails message, MessageDetails source, LinkMetadata metadata) {
    return applyChatLinkMetadata(message, source, metadata);
  }

  final MessageDetails processMessages(MessageDetails message, List uploads) {
    return applyChatUploads(message, uploads);
  }

  final void onChatSendError(MessageDetails message, Throwable e) {
    // The error is logged to Crashlytics, and the stored row is marked FAILED by the message's id.
    Crashlytics.logException(e);
    database.getGroupMessageDao().setStatus(message.messageId, MessageStatus.FAILED);
  }

  final void onChatSent(Message message) {
    // Depends on the stanza id having been set to the message id in sendChatStanza.
    database.getGroupMessageDao().setStatus(message.getStanzaId(), MessageStatus.SENT);
  }

  /**
   * Same choice as ChatMessageMapper for a group message. A link preview goes through
   * GroupLinkMapper. When needsUpload holds and the message is not yet UPLOADED, thumbnail then
   * file are uploaded and passed to GroupListMapper. Otherwise the details pass through unchanged.
   */
  final Single<ExtendedMessageDetails> prepareGroupMessage(ExtendedMessageDetails message, ExtendedMessageDetails details) {
    if (details.contentType == MessageType.LINK) {
      String text = details.text;
      return Single.fromCallable(new LinkSupplier(text))
          .map(new GroupLinkMapper(this, details, message));
    }
    if (details.needsUpload && details.transferState != TransferState.UPLOADED.ordinal()) {
      List<File> files = new ArrayList<>();
      if (!TextUtils.isEmpty(message.thumbPath)) files.add(new File(message.thumbPath));
      if (!TextUtils.isEmpty(message.filePath)) files.add(new File(message.filePath));
      return MultiFileUploader
          .uploadFiles(files, details.mimeType)
          .map(new GroupListMapper(this, details));
    }
    return Single.just(details);
  }

  final Single<Message> sendGroupStanza(ExtendedMessageDetails message, ExtendedMessageDetails details) throws Exception {
    // Marks the group row SENDING first, as sendChatStanza does for a chat row.
    database.getContactDao().setStatus(message.messageId, MessageStatus.SENDING);
    XmppClient client = XmppClient.getInstance();
    Message payload = new Message();
    // CHAT sets a body, GROUP_UPDATE carries only its metadata extension and no body, and other
    // categories throw.
    switch (details.category) {
      case CHAT:
        payload.setBody(details.text);
        break;
      case GROUP_UPDATE:
        payload.addExtension(new GroupUpdateExtension(details.getMetadata(GroupUpdateMetadata.class)));
        break;
      default:
        throw new Exception("Message of type: " + details.category + " cannot be sent this way");
    }
    switch (details.contentType) {
      case QUOTE_MEDIA:
        payload.addExtension(new QuoteExtension(details.quotedMessageId, ""));
        break;
      case GBOARD_GIF_MEDIA:
        payload.addExtension(new GifExtension(details.mediaUrl, details.getMetadata(MediaMetadata.class)));
        break;
      case IMAGE_MEDIA:
        payload.addExtension(new ImageExtension(details.mediaUrl, details.thumbnailUrl, details.text,
            details.getMetadata(MediaMetadata.class)));
        break;
      case VIDEO_MEDIA:
        payload.addExtension(new VideoExtension(details.mediaUrl, details.thumbnailUrl, details.text));
        break;
      case DOCUMENT_MEDIA:
        payload.addExtension(new DocumentExtension(details.mediaUrl, details.fileName, details.mimeType));
        break;
      case AUDIO_MEDIA:
        payload.addExtension(new AudioExtension(details.mediaUrl, details.fileName));
        break;
      case LOCATION_MEDIA:
        payload.addExtension(new LocationExtension(details.latitude, details.longitude, details.locationName));
        break;
      case CONTACT_MEDIA:
        payload.addExtension(new ContactExtension(details.contactName, details.contactNumber));
        break;
      case LINK:
        payload.addExtension(new LinkExtension(details.getMetadata(LinkMetadata.class)));
        break;
      case SHARED_TRANSACTION:
        payload.addExtension(new SharedTransactionExtension(details.getMetadata(SharedTransactionMetadata.class)));
        break;
      default:
        break;
    }
    // The stanza goes to the room: the bare form of its JID selects the MultiUserChatLight that
    // the factory builds a groupchat message for.
    org.jxmpp.jid.Jid groupAddress = JidParser.parse(details.groupJid);
    String xml = payload.toXML().toString();
    MultiUserChatLight multiUserChatLight = MultiUserChatLightManager.getInstanceFor(XmppClient.getInstance().connection)
        .getMultiUserChatLight(groupAddress.asEntityBareJidIfPossible());
    Message outgoing = XmppClient.getInstance().messageFactory.createGroupMessage(multiUserChatLight, xml, Message.Type.groupchat);
    outgoing.setTo(groupAddress);
    // As in the chat form, the stanza id equals the message id, so onGroupSent finds the row.
    outgoing.setStanzaId(details.messageId);
    outgoing.addExtension(new ChatMarkersElements.MarkableExtension());
    return Single.create(new StanzaSender(client, outgoing))
        .subscribeOn(client.scheduler)
        .delaySubscription(client.connectionReady);
  }

  final void onGroupSendError(ExtendedMessageDetails message, Throwable e) {
    Crashlytics.logException(e);
    database.getContactDao().setStatus(message.messageId, MessageStatus.FAILED);
  }

  final void onGroupSent(Message message) {
    database.getContactDao().setStatus(message.getStanzaId(), MessageStatus.SENT);
  }

  final void persistChatMessage(MessageDetails message, String preview, String chatId) {
    database.runInTransaction(new ChatSaveTask(this, message, preview, chatId));
  }

  final void persistGroupMessage(ExtendedMessageDetails message, String preview, String chatJid) {
    database.runInTransaction(new GroupSaveTask(this, message, preview, chatJid));
  }

  final void updateGroupUploadStatus(String messageId, TransferState status, String mediaUrl, String thumbnailUrl) {
    // The status is saved as its ordinal, matching how transferState is compared with
    // TransferState.UPLOADED.ordinal().
    database.getContactDao().updateUploadStatus(messageId, status.ordinal(), mediaUrl, thumbnailUrl);
  }

  final void updateChatTransferStatus(String messageId, TransferState status, String url) {
    database.getGroupMessageDao().updateTransferStatus(messageId, status.ordinal(), url);
  }

  final Object clearAll() {
    // Logs, then empties the six tables through their DAOs; it always returns null.
    AppLog.d("Running clearAll...");
    database.getGroupMessageDao().deleteAll();
    database.getContactDao().deleteAll();
    database.getTransactionDao().deleteAll();
    database.getUserDao().deleteAll();
    database.getGroupChatDao().deleteAll();
    database.getChatDao().deleteAll();
    return null;
  }

  final Object insertMessage(MessageDetails message) {
    database.getGroupMessageDao().insert(message);
    return null;
  }

  final Object insertGroupMessage(ExtendedMessageDetails message) {
    database.getContactDao().insert(message);
    return null;
  }

  /**
   * The save, the preview update and the unread increment share one try block. An exception skips
   * the remaining steps there and is logged; the member status rows below are still written.
   */
  final void saveGroupMessage(ExtendedMessageDetails message, String preview, String chatJid) {
    message.joinColumns();
    try {
      database.getContactDao().save(message);
      if (preview != null) {
        // The chat list row gets the preview and the current time as its last-message time; a null
        // preview leaves it unchanged.
        database.getGroupChatDao().updateLastMessage(message.chatId, preview, new Date().getTime());
      }
      // Unread count grows only for chats not open and messages not sent by the current user
      if (!ActiveChat.isOpen(chatJid)) {
        AttachmentInfo userModel = UserManager.getInstance().currentUser;
        // The sender is compared with the user id plus "@localhost", so the current user's own
        // messages never raise the count. With no current user, the count is not raised either.
        if (userModel != null && !message.sender.equals(userModel.userId + "@localhost")) {
          database.getGroupChatDao().incrementUnread(message.chatId);
        }
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
    // Member status rows are recorded only when the message's chatId equals its groupJid.
    if (message.chatId.equals(message.groupJid)) {
      recordConversationUpdate(message.chatId, message.messageId);
    }
  }

  final void saveChatMessage(MessageDetails message, String preview, String chatId) {
    // One-to-one form of saveGroupMessage: save, preview update and unread increment share a try
    // block whose exceptions are logged, and no member rows are written.
    try {
      database.getGroupMessageDao().save(message);
      if (preview != null) {
        database.getChatDao().updateLastMessage(chatId, preview, new Date().getTime());
      }
      // The open-chat check uses chatId plus "@localhost", so chatId is expected without a domain.
      if (!ActiveChat.isOpen(chatId + "@localhost")) {
        AttachmentInfo userModel = UserManager.getInstance().currentUser;
        if (userModel != null && !message.sender.equals(userModel.userId + "@localhost")) {
          database.getChatDao().incrementUnread(chatId);
        }
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  final ExtendedMessageDetails applyGroupLinkMetadata(ExtendedMessageDetails message, ExtendedMessageDetails source, LinkMetadata metadata) {
    // The message in the chain gets the metadata as JSON, or null. The stored row is updated later
    // by the queued task, keyed by source's id.
    message.metadata = metadata == null ? null : new AdapterRegistry().toJson(metadata);
    String messageId = source.messageId;
    schedulers.backgroundExecutor.execute(new GroupLinkMetadataTask(this, messageId, metadata));
    return message;
  }

  final ExtendedMessageDetails applyGroupUploads(ExtendedMessageDetails message, List uploads) {
    // URLs are chosen by result count. Two results give the thumbnail at index 0 and the media at
    // index 1. One result gives the media URL with an empty thumbnail. Zero or more than two leave
    // both as empty strings. The URLs and UPLOADED are then queued for the stored row, and the
    // message is returned for the send step.
    String thumbnailUrl = "";
    String mediaUrl = "";
    if (uploads.size() == 2) {
      thumbnailUrl = ((UploadDetails) uploads.get(0)).url;
      mediaUrl = ((UploadDetails) uploads.get(1)).url;
    } else if (uploads.size() == 1) {
      mediaUrl = ((UploadDetails) uploads.get(0)).url;
    }
    message.mediaUrl = mediaUrl;
    message.thumbnailUrl = thumbnailUrl;
    String messageId = message.messageId;
    TransferState status = TransferState.UPLOADED;
    GroupUploadStatusTask task = new GroupUploadStatusTask(this, messageId, status, mediaUrl, thumbnailUrl);
    schedulers.backgroundExecutor.execute(task);
    return message;
  }

  final MessageDetails applyChatLinkMetadata(MessageDetails message, MessageDetails source, LinkMetadata metadata) {
    // Chat form of applyGroupLinkMetadata; ChatLinkMetadataTask stores the JSON under source's
    // message id.
    message.metadata = metadata == null ? null : new AdapterRegistry().toJson(metadata);
    String messageId = source.messageId;
    schedulers.backgroundExecutor.execute(new ChatLinkMetadataTask(this, messageId, metadata));
    return message;
  }

  final MessageDetails applyChatUploads(MessageDetails message, List uploads) {
    // Same URL rule as applyGroupUploads: results [thumb, video] set thumbnailUrl to thumb's url
    // and mediaUrl to video's. The stored row is updated through ChatStatusTask.
    String thumbnailUrl = "";
    String mediaUrl = "";
    if (uploads.size() == 2) {
      thumbnailUrl = ((UploadDetails) uploads.get(0)).url;
      mediaUrl = ((UploadDetails) uploads.get(1)).url;
    } else if (uploads.size() == 1) {
      mediaUrl = ((UploadDetails) uploads.get(0)).url;
    }
    message.mediaUrl = mediaUrl;
    message.thumbnailUrl = thumbnailUrl;
    String messageId = message.messageId;
    TransferState status = TransferState.UPLOADED;
    ChatStatusTask task = new ChatStatusTask(this, messageId, status, mediaUrl, thumbnailUrl);
    schedulers.backgroundExecutor.execute(task);
    return message;
  }

  // The names the group send pipeline's steps (GroupMapper, GroupResultMapper, GroupErrorConsumer) call.

  final Single<ExtendedMessageDetails> buildGroupMessage(ExtendedMessageDetails message, ExtendedMessageDetails details) {
    return prepareGroupMessage(message, details);
  }

  final Single<Message> handleGroupResult(ExtendedMessageDetails message, ExtendedMessageDetails details) throws Exception {
    return sendGroupStanza(message, details);
  }

  final void handleGroupError(ExtendedMessageDetails message, Throwable e) {
    onGroupSendError(message, e);
  }
}
