package app.core;

import android.database.Cursor;
import app.core.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source over one BongaMessage query. Each row is mapped with the same column rules as the
 * finders in MessageDao.
 */
final class MessageDataSource
  extends CursorDataSource<MessageDetails>
{
  private DirectMessageDataSourceFactory owner;
  
  /**
   * paramVarArgs are table names passed to the superclass. The factory always passes BongaMessage.
   */
  MessageDataSource(DirectMessageDataSourceFactory paramMessageDataSourceFactory, AppDatabase paramAppDatabase, SqlQuery paramSqlQuery, String... paramVarArgs)
  {
    super(paramAppDatabase, paramSqlQuery, paramVarArgs);
    owner = paramMessageDataSourceFactory;
  }
  
  /**
   * Reads forward from the cursor's current position with moveToNext, so the cursor must sit
   * before its first row, or earlier rows are skipped. The cursor is not closed here. An empty
   * cursor gives an empty list.
   */
  @Override
  public final List<MessageDetails> convert(Cursor paramCursor)
  {
    int messageIdColumn = ResultReceiver.u2cb.ˏ(paramCursor, "message_id");
    int messageBodyColumn = ResultReceiver.u2cb.ˏ(paramCursor, "message_body");
    int messageFromColumn = ResultReceiver.u2cb.ˏ(paramCursor, "message_from");
    int messageToColumn = ResultReceiver.u2cb.ˏ(paramCursor, "message_to");
    int mediaPathColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_path");
    int deliveredColumn = ResultReceiver.u2cb.ˏ(paramCursor, "is_delivered");
    int isMediaColumn = ResultReceiver.u2cb.ˏ(paramCursor, "is_media");
    int isMineColumn = ResultReceiver.u2cb.ˏ(paramCursor, "is_mine");
    int messageDateColumn = ResultReceiver.u2cb.ˏ(paramCursor, "message_date");
    int trackingIdColumn = ResultReceiver.u2cb.ˏ(paramCursor, "tracking_Id");
    int transactionTypeColumn = ResultReceiver.u2cb.ˏ(paramCursor, "bonga_message_type");
    int amountColumn = ResultReceiver.u2cb.ˏ(paramCursor, "amount");
    int mediaTypeColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_type");
    int mediaThumbPathColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_thumb_path");
    int mediaLocalPathColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_local_path");
    int mediaLocalThumbPathColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_local_thumb_path");
    int mediaFileSizeColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_file_size");
    int mediaDocTypeColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_doc_type");
    int mediaStatusColumn = ResultReceiver.u2cb.ˏ(paramCursor, "media_status");
    int latColumn = ResultReceiver.u2cb.ˏ(paramCursor, "lat");
    int lngColumn = ResultReceiver.u2cb.ˏ(paramCursor, "lng");
    int locAddressColumn = ResultReceiver.u2cb.ˏ(paramCursor, "loc_address");
    int contactNameColumn = ResultReceiver.u2cb.ˏ(paramCursor, "contact_name");
    int contactPhoneColumn = ResultReceiver.u2cb.ˏ(paramCursor, "contact_phone");
    int repliedStanzaIdColumn = ResultReceiver.u2cb.ˏ(paramCursor, "replied_stanza_id");
    int sourceColumn = ResultReceiver.u2cb.ˏ(paramCursor, "source");
    int metadataColumn = ResultReceiver.u2cb.ˏ(paramCursor, "metadata");
    ArrayList<MessageDetails> localArrayList = new ArrayList<>(paramCursor.getCount());
    while (paramCursor.moveToNext())
    {
      MessageDetails localMessageDetails = new MessageDetails();
      localMessageDetails.messageId = paramCursor.getString(messageIdColumn);
      localMessageDetails.messageBody = paramCursor.getString(messageBodyColumn);
      // Lowercased only on read. The stored text and SQL comparisons keep the original case.
      localMessageDetails.messageFrom = paramCursor.getString(messageFromColumn).toLowerCase();
      localMessageDetails.messageTo = paramCursor.getString(messageToColumn).toLowerCase();
      localMessageDetails.mediaPath = paramCursor.getString(mediaPathColumn);
      localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(paramCursor.getInt(deliveredColumn));
      boolean bool;
      if (paramCursor.getInt(isMediaColumn) != 0) {
        bool = true;
      } else {
        bool = false;
      }
      localMessageDetails.isMedia = bool;
      if (paramCursor.getInt(isMineColumn) != 0) {
        bool = true;
      } else {
        bool = false;
      }
      localMessageDetails.isMine = bool;
      Long localLong;
      // isNull first, so a NULL date reaches DateConverter as null rather than as a number.
      if (paramCursor.isNull(messageDateColumn)) {
        localLong = null;
      } else {
        localLong = Long.valueOf(paramCursor.getLong(messageDateColumn));
      }
      localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
      localMessageDetails.trackingId = paramCursor.getString(trackingIdColumn);
      localMessageDetails.transactionType = TransactionTypeConverter.fromCode(paramCursor.getInt(transactionTypeColumn));
      localMessageDetails.amount = paramCursor.getString(amountColumn);
      localMessageDetails.messageType = MessageTypeConverter.fromCode(paramCursor.getInt(mediaTypeColumn));
      localMessageDetails.mediaThumbPath = paramCursor.getString(mediaThumbPathColumn);
      localMessageDetails.mediaLocalPath = paramCursor.getString(mediaLocalPathColumn);
      localMessageDetails.mediaLocalThumbPath = paramCursor.getString(mediaLocalThumbPathColumn);
      localMessageDetails.mediaFileSize = paramCursor.getString(mediaFileSizeColumn);
      localMessageDetails.mediaDocType = paramCursor.getString(mediaDocTypeColumn);
      localMessageDetails.mediaStatus = paramCursor.getInt(mediaStatusColumn);
      localMessageDetails.lat = paramCursor.getString(latColumn);
      localMessageDetails.lng = paramCursor.getString(lngColumn);
      localMessageDetails.locAddress = paramCursor.getString(locAddressColumn);
      localMessageDetails.contactName = paramCursor.getString(contactNameColumn);
      localMessageDetails.contactPhone = paramCursor.getString(contactPhoneColumn);
      localMessageDetails.repliedStanzaId = paramCursor.getString(repliedStanzaIdColumn);
      // The raw stored value goes to MessageSourceConverter. MessageDao's binders write this
      // column as the source field minus one, with 0 kept as 0.
      localMessageDetails.source = MessageSourceConverter.fromCode(paramCursor.getInt(sourceColumn));
      localMessageDetails.metadata = paramCursor.getString(metadataColumn);
      localArrayList.add(localMessageDetails);
    }
    return localArrayList;
  }
}
