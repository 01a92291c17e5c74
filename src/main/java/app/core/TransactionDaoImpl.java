/*
 * Reads and writes WalletSnapshot objects as rows of the ZwuupTransaction table through
 * AppDatabase. Insert and update run synchronously inside a write transaction, using two statement
 * adapters built once in the constructor that bind the object's fields to thirteen columns. The
 * single-row and short-list lookups return a Maybe whose callable runs its query on each
 * subscription and maps the columns back to the same fields. The two sums run at once on the
 * calling thread, and the paged list is handed to TransactionFactory with a query ordered by
 * date_done.
 */
package app.core;
import io.reactivex.Maybe;

import androidx.paging.DataSource;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

/**
 * The field-to-column pairing is the same in both adapters, in every row reader here and in
 * TransactionListQuery, so a column change must be made in all of them.
 */
public final class TransactionDaoImpl implements SettingsDao {
    /**
     * Package-visible so TransactionFactory can hand this same database to each paged data source.
     */
    final AppDatabase database;
    /**
     * Built once and reused by every insertItem call.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Used by updateItem; its statement rewrites every column of the row matched by id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public TransactionDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;

        // Positions 1 to 13 follow the column list in createQuery, so the bind order and that list
        // must change together.
        this.insertAdapter = new EntityInsertionAdapter(appDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object value) {
                WalletSnapshot walletSnapshot = (WalletSnapshot)value;
                // The id is always bound as a number; in the statement, nullif turns an id of 0
                // into NULL.
                statement.bindLong(1, walletSnapshot.id);
                // Null strings go through bindNull and others through bindString; jid fills the
                // tracking_id column.
                String str = walletSnapshot.jid;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }

                // name fills the code column, which findByKey searches on.
                str = walletSnapshot.name;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }

                // debit fills the mode column.
                statement.bindLong(4, walletSnapshot.debit);
                // imagePath fills sender_jid here, and messageId fills receiver_jid below.
                str = walletSnapshot.imagePath;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }

                str = walletSnapshot.messageId;
                if (str == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str);
                }

                // credit fills tx_type, balance is bound as a double into amount, and goal fills
                // status. The two sums filter on tx_type and status.
                statement.bindLong(7, walletSnapshot.credit);
                statement.bindDouble(8, walletSnapshot.balance);
                statement.bindLong(9, walletSnapshot.goal);
                // description, membershipId and membershipStatus fill recipient_name,
                // recipient_shortcode and recipient_account; getIds matches recipient_account
                // against contact phone numbers.
                str = walletSnapshot.description;
                if (str == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, str);
                }

                str = walletSnapshot.membershipId;
                if (str == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str);
                }

                str = walletSnapshot.membershipStatus;
                if (str == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, str);
                }

                // Stored as epoch milliseconds from Date.getTime, so a date 1000 ms after the
                // epoch is stored as 1000. A null date gives a null Long and a NULL column.
                Date date = walletSnapshot.updatedAt;
                Long time = date != null ? date.getTime() : null;
                if (time == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, time.longValue());
                }
            }

            @Override
            public final String createQuery() {
                // An id of 0 reaches the table as NULL through nullif, and any other id is
                // inserted as given. On a uniqueness conflict the old row is replaced instead of
                // the insert failing.
                return "INSERT OR REPLACE INTO `ZwuupTransaction`(`id`,`tracking_id`,`code`,`mode`,`sender_jid`,`receiver_jid`,`tx_type`,`amount`,`status`,`recipient_name`,`recipient_shortcode`,`recipient_account`,`date_done`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        // Binds positions 1 to 13 exactly as the insert adapter does, then binds the id again at
        // position 14 for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object value) {
                WalletSnapshot walletSnapshot = (WalletSnapshot)value;
                statement.bindLong(1, walletSnapshot.id);
                String str = walletSnapshot.jid;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }

                str = walletSnapshot.name;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }

                statement.bindLong(4, walletSnapshot.debit);
                str = walletSnapshot.imagePath;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }

                str = walletSnapshot.messageId;
                if (str == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str);
                }

                statement.bindLong(7, walletSnapshot.credit);
                statement.bindDouble(8, walletSnapshot.balance);
                statement.bindLong(9, walletSnapshot.goal);
                str = walletSnapshot.description;
                if (str == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, str);
                }

                str = walletSnapshot.membershipId;
                if (str == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str);
                }

                str = walletSnapshot.membershipStatus;
                if (str == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, str);
                }

                Date date = walletSnapshot.updatedAt;
                Long time = date != null ? date.getTime() : null;
                if (time == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, time.longValue());
                }

                // The WHERE id takes the snapshot's own id, and position 1 sets id to that same
                // value, so the matched row keeps its key.
                statement.bindLong(14, walletSnapshot.id);
            }

            @Override
            public final String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint conflict. If no row has the
                // id, no row changes.
                return "UPDATE OR ABORT `ZwuupTransaction` SET `id` = ?,`tracking_id` = ?,`code` = ?,`mode` = ?,`sender_jid` = ?,`receiver_jid` = ?,`tx_type` = ?,`amount` = ?,`status` = ?,`recipient_name` = ?,`recipient_shortcode` = ?,`recipient_account` = ?,`date_done` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public final void insertItem(WalletSnapshot walletSnapshot) {
        // Both checks run before anything is opened, so if either one throws, no transaction is
        // left begun.
        this.database.assertNotMainThread();
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.onBeginTransaction(transaction);
        transaction.begin();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and the finally ends the
            // transaction without the success mark.
            this.insertAdapter.insert(walletSnapshot);
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction begun above is always ended.
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateItem(WalletSnapshot walletSnapshot) {
        this.database.assertNotMainThread();
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.onBeginTransaction(transaction);
        transaction.begin();
        try {
            // handle binds the snapshot and runs the UPDATE; a snapshot whose id matches no row
            // changes nothing and does not throw.
            this.updateAdapter.handle(walletSnapshot);
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Maybe<WalletSnapshot> findByKey(String code) {
        // The second argument matches the number of ? placeholders: 1 here and 0 in the other
        // queries. The code is bound at index 1.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM ZwuupTransaction WHERE code = ?", 1);
        // A null code and a string code are recorded with different binding types, and only the
        // string case fills stringArgs.
        if (code == null) {
            query.bindingTypes[1] = 1;
        } else {
            query.bindingTypes[1] = 4;
            query.stringArgs[1] = code;
        }

        // Maybe.fromCallable completes empty when the callable returns null, so an unknown code
        // gives an empty Maybe rather than an error. The query runs again on each subscription.
        return Maybe.fromCallable(new Callable<WalletSnapshot>() {
            // The query is released once this callable is collected.
            @Override
            protected final void finalize() {
                query.release();
            }

            @Override
            public final WalletSnapshot call() {
                TransactionDaoImpl appDatabase;
                SqlQuery sqlString;
                WalletSnapshot result;
                appDatabase = TransactionDaoImpl.this;

                sqlString = query;
                // These checks run on the subscribing thread, not on the thread that called
                // findByKey.
                appDatabase.database.assertNotSuspendingTransaction();
                appDatabase.database.assertNotMainThread();
                // The cursor is closed in the finally block even if a column lookup throws.
                Cursor cursor = appDatabase.database.openHelper.getWritableDatabase().query(sqlString);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                    // and the Maybe delivers that as an error.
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
                    // Only the first row is read; if several rows share the code, the query has no
                    // ORDER BY, so SQLite decides which row that is.
                    if (cursor.moveToFirst()) {
                        WalletSnapshot value = new WalletSnapshot();
                        value.id = cursor.getLong(id);
                        // Same pairing as the adapters: tracking_id into jid, code into name, mode
                        // into debit, and so on down to date_done.
                        value.jid = cursor.getString(trackingId);
                        value.name = cursor.getString(code);
                        value.debit = cursor.getInt(mode);
                        value.imagePath = cursor.getString(senderJid);
                        value.messageId = cursor.getString(receiverJid);
                        value.credit = cursor.getInt(txType);
                        value.balance = cursor.getDouble(amount);
                        value.goal = cursor.getInt(status);
                        value.description = cursor.getString(recipientName);
                        value.membershipId = cursor.getString(recipientShortcode);
                        value.membershipStatus = cursor.getString(recipientAccount);
                        // A NULL date_done passes null to DateConverter; a stored value of 1000 is
                        // passed as the Long 1000.
                        value.updatedAt = DateConverter.toDate(cursor.isNull(dateDone) ? null : Long.valueOf(cursor.getLong(dateDone)));
                        result = value;
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                }
                // A null here becomes an empty Maybe.
                return result;
            }
        });
    }

    @Override
    public final DataSource.Factory<Integer, WalletSnapshot> getAllMap() {
        // Each data source from the factory runs this query with newest date_done first; SQLite
        // sorts NULL lowest, so undated rows come last.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM ZwuupTransaction ORDER BY date_done DESC", 0);
        // The query is not released here, because the factory reuses it for every data source it
        // creates.
        return new TransactionFactory(this, query);
    }

    @Override
    public final Float getMaxRate() {
        // Stays null when the sum is NULL, which SUM gives when no row matches, so callers get
        // null rather than 0.
        Float result = null;
        // Sums amount over rows with status 0 whose tx_type is not 2. For rows (amount 100, type
        // 1), (50, type 3) and (30, type 2), all with status 0, the result is 150.0.
        SqlQuery query = SqlQuery.acquire("SELECT SUM(amount) FROM ZwuupTransaction WHERE status = 0 AND tx_type != 2 ", 0);
        TransactionDaoImpl appDatabase = TransactionDaoImpl.this;
        appDatabase.database.assertNotMainThread();
        AppDatabase database = appDatabase.database;
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // Runs synchronously on the calling thread, unlike the Maybe lookups.
        Cursor cursor = database.openHelper.getWritableDatabase().query(query);
        try {
            if (cursor.moveToFirst()) {
                // An aggregate without GROUP BY always returns one row, so moveToFirst succeeds;
                // the NULL check covers the case where nothing matched.
                if (!cursor.isNull(0)) {
                    result = Float.valueOf(cursor.getFloat(0));
                }
            }

            return result;
        } finally {
            // The cursor is closed first, then the query is released, on both the return path and
            // the exception path.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Float getMinRate() {
        Float result = null;
        // Covers the rows that getMaxRate leaves out among status 0 rows: only tx_type 2. For the
        // rows in that example it returns 30.0, and null if no such row exists.
        SqlQuery query = SqlQuery.acquire("SELECT SUM(amount) FROM ZwuupTransaction WHERE status = 0 AND tx_type = 2 ", 0);
        TransactionDaoImpl appDatabase = TransactionDaoImpl.this;
        appDatabase.database.assertNotMainThread();
        AppDatabase database = appDatabase.database;
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        Cursor cursor = database.openHelper.getWritableDatabase().query(query);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = Float.valueOf(cursor.getFloat(0));
                }
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Maybe<List<Long>> getIds() {
        // For each tx_type 3 row with a recipient_account, the inner SELECT picks one BongaContact
        // id whose phone_number equals that account, or NULL if none does. DISTINCT folds repeats
        // and LIMIT 5 caps the result, so three rows for contact 12 plus one unmatched account
        // give 12 and null.
        SqlQuery query = SqlQuery.acquire("SELECT DISTINCT (SELECT id FROM BongaContact WHERE phone_number = z.recipient_account AND id NOT NULL LIMIT 1) as contact_id FROM ZwuupTransaction as z WHERE z.tx_type = 3 AND z.recipient_account NOT NULL LIMIT 5", 0);
        return Maybe.fromCallable(new Callable<List<Long>>() {
            // The query is released once this callable is collected.
            @Override
            protected final void finalize() {
                query.release();
            }

            @Override
            public final List<Long> call() {
                TransactionDaoImpl appDatabase;
                SqlQuery sqlString;
                List<Long> ids;
                appDatabase = TransactionDaoImpl.this;

                sqlString = query;
                appDatabase.database.assertNotSuspendingTransaction();
                appDatabase.database.assertNotMainThread();
                Cursor cursor = appDatabase.database.openHelper.getWritableDatabase().query(sqlString);
                try {
                    // The list is never null, so this Maybe always emits, possibly an empty list.
                    ids = new ArrayList<Long>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // An unmatched account gives a null entry; because of DISTINCT there is at
                        // most one such entry.
                        Long contactId = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        ids.add(contactId);
                    }
                } finally {
                    cursor.close();
                }
                return ids;
            }
        });
    }

    @Override
    public final Maybe<List<WalletSnapshot>> getAllItems() {
        // Returns up to five rows with tx_type 6; with no ORDER BY, SQLite decides which five and
        // in what order.
        SqlQuery query = SqlQuery.acquire("SELECT DISTINCT * FROM ZwuupTransaction as z WHERE z.tx_type = 6 LIMIT 5", 0);
        return Maybe.fromCallable(new Callable<List<WalletSnapshot>>() {
            // The query is released once this callable is collected.
            @Override
            protected final void finalize() {
                query.release();
            }

            @Override
            public final List<WalletSnapshot> call() {
                TransactionDaoImpl appDatabase;
                SqlQuery sqlString;
                List<WalletSnapshot> items;
                appDatabase = TransactionDaoImpl.this;

                sqlString = query;
                appDatabase.database.assertNotSuspendingTransaction();
                appDatabase.database.assertNotMainThread();
                Cursor cursor = appDatabase.database.openHelper.getWritableDatabase().query(sqlString);
                try {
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
                    // The list is created even when no row matches, so the Maybe emits an empty
                    // list instead of completing empty.
                    items = new ArrayList<WalletSnapshot>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WalletSnapshot value = new WalletSnapshot();
                        value.id = cursor.getLong(id);
                        value.jid = cursor.getString(trackingId);
                        value.name = cursor.getString(code);
                        value.debit = cursor.getInt(mode);
                        value.imagePath = cursor.getString(senderJid);
                        value.messageId = cursor.getString(receiverJid);
                        value.credit = cursor.getInt(txType);
                        value.balance = cursor.getDouble(amount);
                        value.goal = cursor.getInt(status);
                        value.description = cursor.getString(recipientName);
                        value.membershipId = cursor.getString(recipientShortcode);
                        value.membershipStatus = cursor.getString(recipientAccount);
                        value.updatedAt = DateConverter.toDate(cursor.isNull(dateDone) ? null : Long.valueOf(cursor.getLong(dateDone)));
                        items.add(value);
                    }
                } finally {
                    cursor.close();
                }
                return items;
            }
        });
    }

    @Override
    public final Maybe<List<WalletSnapshot>> getAllSorted() {
        // Same as getAllItems but for tx_type 7; the query has no ORDER BY, so rows come in
        // SQLite's order.
        SqlQuery query = SqlQuery.acquire("SELECT DISTINCT * FROM ZwuupTransaction as z WHERE z.tx_type = 7 LIMIT 5", 0);
        return Maybe.fromCallable(new Callable<List<WalletSnapshot>>() {
            // The query is released once this callable is collected.
            @Override
            protected final void finalize() {
                query.release();
            }

            @Override
            public final List<WalletSnapshot> call() {
                TransactionDaoImpl appDatabase;
                SqlQuery sqlString;
                List<WalletSnapshot> items;
                appDatabase = TransactionDaoImpl.this;

                sqlString = query;
                appDatabase.database.assertNotSuspendingTransaction();
                appDatabase.database.assertNotMainThread();
                Cursor cursor = appDatabase.database.openHelper.getWritableDatabase().query(sqlString);
                try {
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
                    // An empty result still comes back as an empty list, not as an empty Maybe.
                    items = new ArrayList<WalletSnapshot>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WalletSnapshot value = new WalletSnapshot();
                        value.id = cursor.getLong(id);
                        value.jid = cursor.getString(trackingId);
                        value.name = cursor.getString(code);
                        value.debit = cursor.getInt(mode);
                        value.imagePath = cursor.getString(senderJid);
                        value.messageId = cursor.getString(receiverJid);
                        value.credit = cursor.getInt(txType);
                        value.balance = cursor.getDouble(amount);
                        value.goal = cursor.getInt(status);
                        value.description = cursor.getString(recipientName);
                        value.membershipId = cursor.getString(recipientShortcode);
                        value.membershipStatus = cursor.getString(recipientAccount);
                        value.updatedAt = DateConverter.toDate(cursor.isNull(dateDone) ? null : Long.valueOf(cursor.getLong(dateDone)));
                        items.add(value);
                    }
                } finally {
                    cursor.close();
                }
                return items;
            }
        });
    }
}
