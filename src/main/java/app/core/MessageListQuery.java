package app.core;

import android.database.Cursor;
import app.core.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns rows of a BongaGroupMessage query into message objects for paged reads. The decoding must
 * stay in step with the binds in GroupMessageDao, column by column.
 */
final class MessageListQuery extends CursorListQuery<ExtendedMessageDetails> {
    private MessageDataSourceFactory owner;

    /**
     * The database, the query and the table names go straight to the superclass.
     */
    MessageListQuery(MessageDataSourceFactory owner, AppDatabase appDatabase, SqlQuery sqlQuery, String... tables) {
        super(appDatabase, sqlQuery, tables);
        this.owner = owner;
    }

    /**
     * Reads from the cursor's current position to its end with moveToNext and does not close the
     * cursor. A cursor that has already moved forward yields only the remaining rows, and closing
     * is left to the caller.
     */
    @Override
    public final List<ExtendedMessageDetails> toList(Cursor cursor) {
        int messageIdIndex = ResultReceiver.u2cb.ˏ(cursor, "message_id");
        int messageBodyIndex = ResultReceiver.u2cb.ˏ(cursor, "message_body");
        int messageFromGroupIndex = ResultReceiver.u2cb.ˏ(cursor, "message_from_group");
        int messageFromUserIndex = ResultReceiver.u2cb.ˏ(cursor, "message_from_user");
        int messageToIndex = ResultReceiver.u2cb.ˏ(cursor, "message_to");
        int mediaPathIndex = ResultReceiver.u2cb.ˏ(cursor, "media_path");
        int deliveredIndex = ResultReceiver.u2cb.ˏ(cursor, "delivered");
        int isMediaIndex = ResultReceiver.u2cb.ˏ(cursor, "is_media");
        int isMineIndex = ResultReceiver.u2cb.ˏ(cursor, "is_mine");
        int messageDateIndex = ResultReceiver.u2cb.ˏ(cursor, "message_date");
        int trackingIdIndex = ResultReceiver.u2cb.ˏ(cursor, "tracking_id");
        int bongaMessageTypeIndex = ResultReceiver.u2cb.ˏ(cursor, "bonga_message_type");
        int mediaTypeIndex = ResultReceiver.u2cb.ˏ(cursor, "media_type");
        int mediaThumbPathIndex = ResultReceiver.u2cb.ˏ(cursor, "media_thumb_path");
        int mediaLocalPathIndex = ResultReceiver.u2cb.ˏ(cursor, "media_local_path");
        int mediaLocalThumbPathIndex = ResultReceiver.u2cb.ˏ(cursor, "media_local_thumb_path");
        int mediaFileSizeIndex = ResultReceiver.u2cb.ˏ(cursor, "media_file_size");
        int mediaDocTypeIndex = ResultReceiver.u2cb.ˏ(cursor, "media_doc_type");
        int mediaStatusIndex = ResultReceiver.u2cb.ˏ(cursor, "media_status");
        int latIndex = ResultReceiver.u2cb.ˏ(cursor, "lat");
        int lngIndex = ResultReceiver.u2cb.ˏ(cursor, "lng");
        int locAddressIndex = ResultReceiver.u2cb.ˏ(cursor, "loc_address");
        int contactNameIndex = ResultReceiver.u2cb.ˏ(cursor, "contact_name");
        int contactPhoneIndex = ResultReceiver.u2cb.ˏ(cursor, "contact_phone");
        int repliedStanzaIdIndex = ResultReceiver.u2cb.ˏ(cursor, "replied_stanza_id");
        int sourceIndex = ResultReceiver.u2cb.ˏ(cursor, "source");
        int metadataIndex = ResultReceiver.u2cb.ˏ(cursor, "metadata");
        // Presized to the row count so the list does not grow while it is being filled.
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
            // A stored -1 here came from a null status at write time.
            message.delivered = DeliveryStatusConverter.fromCode(cursor.getInt(deliveredIndex));
            message.isMedia = cursor.getInt(isMediaIndex) != 0;
            message.isMine = cursor.getInt(isMineIndex) != 0;
            // getLong returns a primitive and cannot report NULL, so isNull is checked first to
            // keep a missing date null.
            message.messageDate = DateConverter.fromTimestamp(cursor.isNull(messageDateIndex) ? null : Long.valueOf(cursor.getLong(messageDateIndex)));
            message.trackingId = cursor.getString(trackingIdIndex);
            message.bongaMessageType = BongaMessageTypeConverter.fromCode(cursor.getInt(bongaMessageTypeIndex));
            // The stored value is the MessageType ordinal.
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
            // The stored value is the source minus one for non-zero sources, so a stored 0 may
            // have come from either 0 or 1.
            message.source = SourceConverter.fromInt(cursor.getInt(sourceIndex));
            message.metadata = cursor.getString(metadataIndex);
            message.joinColumns();
            arrayList.add(message);
        }
        return arrayList;
    }
}
