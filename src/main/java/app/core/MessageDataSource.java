/*
 * Maps rows of the BongaMessage table into MessageDetails for the paged data source that
 * DirectMessageDataSourceFactory creates. The constructor passes the database, the query and the
 * table names to CursorDataSource. convert turns a cursor into a list, reading the 27 columns the
 * same way MessageDao's readers do, so both paths yield identical objects for the same row.
 */
package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;

final class MessageDataSource
  extends CursorDataSource<MessageDetails>
{
  private DirectMessageDataSourceFactory owner;
  
  MessageDataSource(DirectMessageDataSourceFactory paramMessageDataSourceFactory, AppDatabase paramAppDatabase, SqlQuery paramSqlQuery, String... paramVarArgs)
  {
    // The varargs table names go to the base class with the database and query. The factory passes
    // only BongaMessage.
    super(paramAppDatabase, paramSqlQuery, paramVarArgs);
    owner = paramMessageDataSourceFactory;
  }
  
  @Override
  public final List<MessageDetails> convert(Cursor paramCursor)
  {
    // Column indexes are resolved by name on each call, so the mapping does not depend on the
    // column order of SELECT *. A missing column makes getColumnIndexOrThrow throw.
    int messageIdColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "message_id");
    int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "message_body");
    int messageFromColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "message_from");
    int messageToColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "message_to");
    int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_path");
    int deliveredColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "is_delivered");
    int isMediaColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "is_media");
    int isMineColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "is_mine");
    int messageDateColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "message_date");
    int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "tracking_Id");
    int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "bonga_message_type");
    int amountColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "amount");
    int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_type");
    int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_thumb_path");
    int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_local_path");
    int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_local_thumb_path");
    int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_file_size");
    int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_doc_type");
    int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "media_status");
    int latColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "lat");
    int lngColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "lng");
    int locAddressColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "loc_address");
    int contactNameColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "contact_name");
    int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "contact_phone");
    int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "replied_stanza_id");
    int sourceColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "source");
    int metadataColumn = CursorUtil.getColumnIndexOrThrow(paramCursor, "metadata");
    // The list is presized to the total row count of the cursor.
    ArrayList<MessageDetails> localArrayList = new ArrayList<>(paramCursor.getCount());
    // Reading starts from the cursor's current position. A cursor still before its first row
    // yields all of its rows, one MessageDetails each, in cursor order.
    while (paramCursor.moveToNext())
    {
      MessageDetails localMessageDetails = new MessageDetails();
      localMessageDetails.messageId = paramCursor.getString(messageIdColumn);
      localMessageDetails.messageBody = paramCursor.getString(messageBodyColumn);
      // Sender and recipient are lowercased on read, so every row in the page needs both columns
      // non-NULL or toLowerCase throws.
      localMessageDetails.messageFrom = paramCursor.getString(messageFromColumn).toLowerCase();
      localMessageDetails.messageTo = paramCursor.getString(messageToColumn).toLowerCase();
      localMessageDetails.mediaPath = paramCursor.getString(mediaPathColumn);
      // The delivery code, including -1 for a status that was null, goes back through
      // MessageStatusConverter, and any non-zero flag reads as true.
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
      // isNull is checked first, so a NULL date reaches DateConverter as a null Long.
      if (paramCursor.isNull(messageDateColumn)) {
        localLong = null;
      } else {
        localLong = Long.valueOf(paramCursor.getLong(messageDateColumn));
      }
      localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
      localMessageDetails.trackingId = paramCursor.getString(trackingIdColumn);
      localMessageDetails.transactionType = TransactionTypeConverter.fromCode(paramCursor.getInt(transactionTypeColumn));
      localMessageDetails.amount = paramCursor.getString(amountColumn);
      // media_type feeds messageType and bonga_message_type feeds transactionType, matching the
      // columns the DAO writes.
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
      // The stored source value, which the DAO shifts down by one on write, is turned back through
      // MessageSourceConverter.
      localMessageDetails.source = MessageSourceConverter.fromCode(paramCursor.getInt(sourceColumn));
      localMessageDetails.metadata = paramCursor.getString(metadataColumn);
      localArrayList.add(localMessageDetails);
    }
    return localArrayList;
  }
}
