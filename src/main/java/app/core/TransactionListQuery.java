package app.core;

import android.database.Cursor;
import app.core.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts pages of the date_done DESC query into WalletSnapshot objects, using the same
 * column-to-field mapping as TransactionDaoImpl.
 */
final class TransactionListQuery extends LimitOffsetDataSource<WalletSnapshot> {
    private TransactionFactory factory;

    TransactionListQuery(TransactionFactory factory, AppDatabase appDatabase, SqlQuery query, String... tableNames) {
        super(appDatabase, query, tableNames);
        this.factory = factory;
    }

    @Override
    public final List<WalletSnapshot> convertRows(Cursor cursor) {
        int id = ResultReceiver.CursorUtil.getColumnIndex(cursor, "id");
        int trackingId = ResultReceiver.CursorUtil.getColumnIndex(cursor, "tracking_id");
        int code = ResultReceiver.CursorUtil.getColumnIndex(cursor, "code");
        int mode = ResultReceiver.CursorUtil.getColumnIndex(cursor, "mode");
        int senderJid = ResultReceiver.CursorUtil.getColumnIndex(cursor, "sender_jid");
        int receiverJid = ResultReceiver.CursorUtil.getColumnIndex(cursor, "receiver_jid");
        int txType = ResultReceiver.CursorUtil.getColumnIndex(cursor, "tx_type");
        int amount = ResultReceiver.CursorUtil.getColumnIndex(cursor, "amount");
        int status = ResultReceiver.CursorUtil.getColumnIndex(cursor, "status");
        int recipientName = ResultReceiver.CursorUtil.getColumnIndex(cursor, "recipient_name");
        int recipientShortcode = ResultReceiver.CursorUtil.getColumnIndex(cursor, "recipient_shortcode");
        int recipientAccount = ResultReceiver.CursorUtil.getColumnIndex(cursor, "recipient_account");
        int dateDone = ResultReceiver.CursorUtil.getColumnIndex(cursor, "date_done");
        List<WalletSnapshot> arrayList = new ArrayList<WalletSnapshot>(cursor.getCount());
        while (cursor.moveToNext()) {
            WalletSnapshot value = new WalletSnapshot();
            value.id = cursor.getLong(id);
            value.jid = cursor.getString(trackingId);
            value.name = cursor.getString(code);
            // mode, tx_type and status are narrowed to int here, whatever size was stored.
            value.debit = cursor.getInt(mode);
            value.imagePath = cursor.getString(senderJid);
            value.messageId = cursor.getString(receiverJid);
            value.credit = cursor.getInt(txType);
            value.balance = cursor.getDouble(amount);
            value.goal = cursor.getInt(status);
            value.description = cursor.getString(recipientName);
            value.membershipId = cursor.getString(recipientShortcode);
            value.membershipStatus = cursor.getString(recipientAccount);
            // A NULL date_done reaches DateConverter as null, not as 0.
            value.updatedAt = DateConverter.toDate(cursor.isNull(dateDone) ? null : Long.valueOf(cursor.getLong(dateDone)));
            arrayList.add(value);
        }

        return arrayList;
    }
}
