/*
 * Maps cursor rows of the BongaGroupMessage query into ExtendedMessageDetails objects for the
 * paged list built by MessageDataSourceFactory. The constructor passes the database, the bound
 * query and the table names on to CursorListQuery, and toList turns a cursor into a list.
 */
package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;

final class MessageListQuery extends CursorListQuery<ExtendedMessageDetails> {
    private MessageDataSourceFactory owner;

    /**
     * tables is passed through unchanged; the factory supplies only BongaGroupMessage.
     */
    MessageListQuery(MessageDataSourceFactory owner, AppDatabase appDatabase, SqlQuery sqlQuery, String... tables) {
        super(appDatabase, sqlQuery, tables);
        this.owner = owner;
    }

    /**
     * Reads from the cursor's current position onward with moveToNext, so a fresh cursor yields
     * every row in order and an empty cursor gives an empty list. The cursor is not closed here,
     * which leaves that to the caller. Unlike the DAO's Maybe readers, this mapper also fills name
     * from the body.
     */
    @Override
    public final List<ExtendedMessageDetails> toList(Cursor cursor) {
        // Indexes are resolved by column name once per call, so the select may return columns in
        // any order; a missing column throws.
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
        int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
        int messageFromGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_from_group");
        int messageFromUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_from_user");
        int messageToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_to");
        int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_path");
        int deliveredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivered");
        int isMediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_media");
        int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
        int messageDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_date");
        int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_id");
        int bongaMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bonga_message_type");
        int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
        int mediaThumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_thumb_path");
        int mediaLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_local_path");
        int mediaLocalThumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_local_thumb_path");
        int mediaFileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_file_size");
        int mediaDocTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_doc_type");
        int mediaStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_status");
        int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
        int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
        int locAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loc_address");
        int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
        int contactPhoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_phone");
        int repliedStanzaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replied_stanza_id");
        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
        // getCount sizes the list for the whole cursor, even if reading starts past the first row.
        List<ExtendedMessageDetails> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ExtendedMessageDetails message = new ExtendedMessageDetails();
            message.messageId = cursor.getString(messageIdIndex);
            message.messageBody = cursor.getString(messageBodyIndex);
            // The group chat's adapter shows the text under the name "name" (ChatAdapter: setTitle(message.name)).
            message.name = message.messageBody;
            message.messageFromGroup = cursor.getString(messageFromGroupIndex);
            message.messageFromUser = cursor.getString(messageFromUserIndex);
            message.messageTo = cursor.getString(messageToIndex);
            message.mediaPath = cursor.getString(mediaPathIndex);
            // The integer columns go through the same converters as the DAO's readers.
            message.delivered = DeliveryStatusConverter.fromCode(cursor.getInt(deliveredIndex));
            message.isMedia = cursor.getInt(isMediaIndex) != 0;
            // Any non-zero is_mine or is_media value reads as true.
            message.isMine = cursor.getInt(isMineIndex) != 0;
            // A NULL date stays null through the isNull check instead of being read as a number.
            message.messageDate = DateConverter.fromTimestamp(cursor.isNull(messageDateIndex) ? null : Long.valueOf(cursor.getLong(messageDateIndex)));
            message.trackingId = cursor.getString(trackingIdIndex);
            message.bongaMessageType = BongaMessageTypeConverter.fromCode(cursor.getInt(bongaMessageTypeIndex));
            message.mediaType = MediaTypeConverter.fromInt(cursor.getInt(mediaTypeIndex));
            message.mediaThumbPath = cursor.getString(mediaThumbPathIndex);
            message.mediaLocalPath = cursor.getString(mediaLocalPathIndex);
            message.mediaLocalThumbPath = cursor.getString(mediaLocalThumbPathIndex);
            message.mediaFileSize = cursor.getString(mediaFileSizeIndex);
            message.mediaDocType = cursor.getString(mediaDocTypeIndex);
            message.mediaStatus = cursor.getInt(mediaStatusIndex);
            message.lat = cursor.getString(latIndex);
            message.lng = cursor.getString(lngIndex);
            message.locAddress = cursor.getString(locAddressIndex);
            message.contactName = cursor.getString(contactNameIndex);
            message.contactPhone = cursor.getString(contactPhoneIndex);
            message.repliedStanzaId = cursor.getString(repliedStanzaIdIndex);
            message.source = SourceConverter.fromInt(cursor.getInt(sourceIndex));
            message.metadata = cursor.getString(metadataIndex);
            // joinColumns runs after every field, including name, has been set.
            message.joinColumns();
            arrayList.add(message);
        }
        return arrayList;
    }
}
