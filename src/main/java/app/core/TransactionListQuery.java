/*
 * Turns the rows of a paged query over ZwuupTransaction into WalletSnapshot objects. The base
 * class receives the database, the query and the table name, and this class supplies only the row
 * mapping.
 */
package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;

final class TransactionListQuery extends LimitOffsetDataSource<WalletSnapshot> {
    private TransactionFactory factory;

    TransactionListQuery(TransactionFactory factory, AppDatabase appDatabase, SqlQuery query, String... tableNames) {
        super(appDatabase, query, tableNames);
        this.factory = factory;
    }

    @Override
    public final List<WalletSnapshot> convertRows(Cursor cursor) {
        // Column indexes are looked up once by name, so the mapping does not depend on the SELECT
        // column order; a missing column throws IllegalArgumentException before any row is read.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int trackingId = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_id");
        int code = CursorUtil.getColumnIndexOrThrow(cursor, "code");
        int mode = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
        int senderJid = CursorUtil.getColumnIndexOrThrow(cursor, "sender_jid");
        int receiverJid = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_jid");
        int txType = CursorUtil.getColumnIndexOrThrow(cursor, "tx_type");
        int amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
        int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int recipientName = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_name");
        int recipientShortcode = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_shortcode");
        int recipientAccount = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_account");
        int dateDone = CursorUtil.getColumnIndexOrThrow(cursor, "date_done");
        // The row count only sets the list's starting capacity. Reading starts from the cursor's
        // current position, so a fresh cursor yields every row.
        List<WalletSnapshot> arrayList = new ArrayList<WalletSnapshot>(cursor.getCount());
        while (cursor.moveToNext()) {
            WalletSnapshot value = new WalletSnapshot();
            value.id = cursor.getLong(id);
            value.jid = cursor.getString(trackingId);
            value.name = cursor.getString(code);
            // Columns land in fields with other names: mode in debit, tx_type in credit, amount in
            // balance, status in goal.
            value.debit = cursor.getInt(mode);
            value.imagePath = cursor.getString(senderJid);
            value.messageId = cursor.getString(receiverJid);
            value.credit = cursor.getInt(txType);
            value.balance = cursor.getDouble(amount);
            value.goal = cursor.getInt(status);
            value.description = cursor.getString(recipientName);
            value.membershipId = cursor.getString(recipientShortcode);
            value.membershipStatus = cursor.getString(recipientAccount);
            // A NULL date_done is passed to DateConverter as null rather than read as 0.
            value.updatedAt = DateConverter.toDate(cursor.isNull(dateDone) ? null : Long.valueOf(cursor.getLong(dateDone)));
            arrayList.add(value);
        }

        return arrayList;
    }
}
