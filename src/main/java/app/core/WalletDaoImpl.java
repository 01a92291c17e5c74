/*
 * Stores and loads GroupWallet rows in the KapuWallet table through Room's SQLite helpers and
 * hands the reads to RxJava. Writes use statement objects built once in the constructor: entity
 * adapters bind all twenty columns of a wallet for replace, update and delete, and two shared
 * statements change only the image path or the membership status. Every write runs the same
 * sequence: check it is off the main thread and not inside a suspending transaction, sync the
 * invalidation tracker's triggers, begin a transaction, run the statement, mark success, and end
 * the transaction in a finally block. Reads acquire a pooled RoomSQLiteQuery, bind any argument,
 * and wrap the cursor-to-GroupWallet mapping in a Callable, so no SQL runs until the returned
 * stream is subscribed. Column values keep their nulls, dates travel as epoch milliseconds, viewed
 * as 1 or 0, and policy as its constant name.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import android.database.Cursor;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

/**
 * Implements GroupWalletDao over one AppDatabase; each instance owns its prepared statements, so
 * every call reuses them instead of building new SQL.
 */
public final class WalletDaoImpl implements GroupWalletDao {

    /**
     * Used by every write directly and by each read Callable through the captured dao reference;
     * all SQL reaches SQLite through its openHelper, and it also supplies the invalidation tracker
     * and endTransaction.
     */
    final AppDatabase database;

    /**
     * Prepared INSERT OR ABORT for a whole wallet; on a key conflict SQLite aborts the statement
     * and keeps the existing row, which is where it differs from replaceAdapter.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Prepared INSERT OR REPLACE used by insert; a row with a conflicting key is deleted and the
     * new one written, so inserting a wallet whose id already exists overwrites that row.
     */
    private final EntityInsertionAdapter replaceAdapter;

    /**
     * UPDATE OR REPLACE keyed by id; if the new values clash with another row's unique constraint,
     * SQLite deletes that other row instead of failing the update.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Three-parameter statement keyed by jid rather than id; updateMembership acquires it, binds
     * it and releases it on every call.
     */
    private final SharedSQLiteStatement updateMembershipStatement;

    /**
     * Deletes by id alone; no other field of the wallet passed in affects which row goes.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Changes image_path and updated_at for one id; acquired and released around each updateStatus
     * call.
     */
    private final SharedSQLiteStatement updateImagePathStatement;

    /**
     * Builds every statement up front. In each adapter, the column list in createQuery and the
     * order of binds in bind must stay in step, because placeholders are filled by position: 1 to
     * 20 for the columns, plus 21 for the update's WHERE id.
     */
    public WalletDaoImpl(final AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertionAdapter(appDatabase) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a wallet that has no id yet reaches
                // the table without one and SQLite can assign the key when id is the integer
                // primary key; an id of 12 passes through as 12.
                return "INSERT OR ABORT INTO `KapuWallet`(`id`,`message_id`,`jid`,`name`,`goal`,`credit`,`debit`,`description`,`image_local_path`,`image_path`,`membership_id`,`updated_at`,`created_at`,`membership_status`,`role`,`owner_uid`,`owner_name`,`viewed`,`policy`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps one GroupWallet onto placeholders 1 to 20 in the query's column order. Each
            // reference-typed field is checked first, so a null field becomes SQL NULL through
            // bindNull rather than reaching a typed bind.
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // The adapter is untyped, so anything other than a GroupWallet passed in fails
                // here with ClassCastException before any value is bound.
                GroupWallet groupWallet = (GroupWallet) entity;
                // id is a primitive and always bound as a long; 0 is the value the query's nullif
                // turns into NULL.
                statement.bindLong(1, groupWallet.id);
                if (groupWallet.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, groupWallet.messageId);
                }
                // jid may be NULL in the table; getAll lists exactly the wallets whose jid was
                // bound NULL here.
                if (groupWallet.jid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, groupWallet.jid);
                }
                if (groupWallet.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, groupWallet.name);
                }
                // goal, credit and debit are Integer objects widened to long for SQLite; a null
                // keeps the column NULL rather than 0, and the read methods check isNull to bring
                // that null back.
                if (groupWallet.goal == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, groupWallet.goal);
                }
                if (groupWallet.credit == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, groupWallet.credit);
                }
                if (groupWallet.debit == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, groupWallet.debit);
                }
                if (groupWallet.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, groupWallet.description);
                }
                if (groupWallet.imageLocalPath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, groupWallet.imageLocalPath);
                }
                if (groupWallet.imagePath == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, groupWallet.imagePath);
                }
                // membershipId is nullable text, handled like the other strings.
                if (groupWallet.membershipId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, groupWallet.membershipId);
                }
                // Dates are stored as epoch milliseconds from Date.getTime(); a Date one second
                // after the epoch binds 1000, and a null Date stays NULL.
                Long dateToTimestamp = groupWallet.updatedAt != null ? groupWallet.updatedAt.getTime() : null;
                if (dateToTimestamp == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, dateToTimestamp);
                }
                // createdAt uses the same millisecond conversion; observeAll and searchByName sort
                // on this column, so a NULL here puts the wallet after all dated ones in their
                // descending order.
                Long dateToTimestamp2 = groupWallet.createdAt != null ? groupWallet.createdAt.getTime() : null;
                if (dateToTimestamp2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, dateToTimestamp2);
                }
                // membership_status is the column updateMembership later rewrites by jid and
                // searchByName filters on.
                if (groupWallet.membershipStatus == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, groupWallet.membershipStatus);
                }
                if (groupWallet.role == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, groupWallet.role);
                }
                if (groupWallet.ownerUid == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, groupWallet.ownerUid);
                }
                if (groupWallet.ownerName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, groupWallet.ownerName);
                }
                // viewed has no null case; true binds 1 and false binds 0, and the readers treat
                // any non-zero value as true.
                statement.bindLong(18, groupWallet.viewed ? 1L : 0L);
                // policy is dereferenced without a null check, so it must be set before a wallet
                // is written. Its name() text is stored, and every read passes the column back
                // through ShareSplitMode.valueOf, so a stored name with no matching constant makes
                // that read fail.
                String name = groupWallet.policy.name();
                if (name == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, name);
                }
                // version is nullable text, the last of the twenty placeholders.
                if (groupWallet.version == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, groupWallet.version);
                }
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter(appDatabase) {
            @Override
            public final String createQuery() {
                // Same column list and nullif handling as the abort form; only the conflict clause
                // differs, so insert replaces an existing wallet with the same key instead of
                // throwing.
                return "INSERT OR REPLACE INTO `KapuWallet`(`id`,`message_id`,`jid`,`name`,`goal`,`credit`,`debit`,`description`,`image_local_path`,`image_path`,`membership_id`,`updated_at`,`created_at`,`membership_status`,`role`,`owner_uid`,`owner_name`,`viewed`,`policy`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                GroupWallet groupWallet = (GroupWallet) entity;
                // With REPLACE, binding the id of a stored wallet overwrites that row, while
                // binding 0 lets SQLite create a fresh row with a new key.
                statement.bindLong(1, groupWallet.id);
                if (groupWallet.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, groupWallet.messageId);
                }
                if (groupWallet.jid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, groupWallet.jid);
                }
                if (groupWallet.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, groupWallet.name);
                }
                if (groupWallet.goal == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, groupWallet.goal);
                }
                if (groupWallet.credit == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, groupWallet.credit);
                }
                if (groupWallet.debit == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, groupWallet.debit);
                }
                if (groupWallet.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, groupWallet.description);
                }
                if (groupWallet.imageLocalPath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, groupWallet.imageLocalPath);
                }
                if (groupWallet.imagePath == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, groupWallet.imagePath);
                }
                if (groupWallet.membershipId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, groupWallet.membershipId);
                }
                // A Date one minute after the epoch binds 60000 here; the readers rebuild the Date
                // from that number through DateConverter.toDate.
                Long dateToTimestamp = groupWallet.updatedAt != null ? groupWallet.updatedAt.getTime() : null;
                if (dateToTimestamp == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, dateToTimestamp);
                }
                Long dateToTimestamp2 = groupWallet.createdAt != null ? groupWallet.createdAt.getTime() : null;
                if (dateToTimestamp2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, dateToTimestamp2);
                }
                if (groupWallet.membershipStatus == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, groupWallet.membershipStatus);
                }
                if (groupWallet.role == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, groupWallet.role);
                }
                if (groupWallet.ownerUid == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, groupWallet.ownerUid);
                }
                if (groupWallet.ownerName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, groupWallet.ownerName);
                }
                // Booleans are stored as integers; a wallet saved with viewed false reads back
                // with viewed false, since only 0 maps to false.
                statement.bindLong(18, groupWallet.viewed ? 1L : 0L);
                String name = groupWallet.policy.name();
                if (name == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, name);
                }
                if (groupWallet.version == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, groupWallet.version);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            public final String createQuery() {
                // All twenty columns are rewritten, id included, and the WHERE clause picks the
                // row by the same id, so the key does not move. If no row has that id, nothing
                // changes and nothing is inserted.
                return "UPDATE OR REPLACE `KapuWallet` SET `id` = ?,`message_id` = ?,`jid` = ?,`name` = ?,`goal` = ?,`credit` = ?,`debit` = ?,`description` = ?,`image_local_path` = ?,`image_path` = ?,`membership_id` = ?,`updated_at` = ?,`created_at` = ?,`membership_status` = ?,`role` = ?,`owner_uid` = ?,`owner_name` = ?,`viewed` = ?,`policy` = ?,`version` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                GroupWallet groupWallet = (GroupWallet) entity;
                // Placeholder 1 sets id to the value it already has; placeholder 21, bound at the
                // end, is the one that selects the row.
                statement.bindLong(1, groupWallet.id);
                if (groupWallet.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, groupWallet.messageId);
                }
                if (groupWallet.jid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, groupWallet.jid);
                }
                if (groupWallet.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, groupWallet.name);
                }
                if (groupWallet.goal == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, groupWallet.goal);
                }
                if (groupWallet.credit == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, groupWallet.credit);
                }
                if (groupWallet.debit == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, groupWallet.debit);
                }
                if (groupWallet.description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, groupWallet.description);
                }
                if (groupWallet.imageLocalPath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, groupWallet.imageLocalPath);
                }
                if (groupWallet.imagePath == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, groupWallet.imagePath);
                }
                if (groupWallet.membershipId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, groupWallet.membershipId);
                }
                // The update writes every column, so passing a wallet whose updatedAt is null
                // clears the stored updated_at rather than leaving it as it was.
                Long dateToTimestamp = groupWallet.updatedAt != null ? groupWallet.updatedAt.getTime() : null;
                if (dateToTimestamp == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, dateToTimestamp);
                }
                Long dateToTimestamp2 = groupWallet.createdAt != null ? groupWallet.createdAt.getTime() : null;
                if (dateToTimestamp2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, dateToTimestamp2);
                }
                if (groupWallet.membershipStatus == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, groupWallet.membershipStatus);
                }
                if (groupWallet.role == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, groupWallet.role);
                }
                if (groupWallet.ownerUid == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, groupWallet.ownerUid);
                }
                if (groupWallet.ownerName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, groupWallet.ownerName);
                }
                // viewed is rewritten too; a wallet loaded earlier with viewed false and saved
                // back resets the flag even if another write had set it.
                statement.bindLong(18, groupWallet.viewed ? 1L : 0L);
                String name = groupWallet.policy.name();
                if (name == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, name);
                }
                if (groupWallet.version == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, groupWallet.version);
                }
                // Binds the WHERE id; a parameter left unbound is NULL in SQLite, and id = NULL
                // would match no row.
                statement.bindLong(21, groupWallet.id);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            public final String createQuery() {
                // Only id decides which row is deleted; a wallet object with just the id filled in
                // is enough for deleteAdapter.
                return "DELETE FROM `KapuWallet` WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                statement.bindLong(1, ((GroupWallet) entity).id);
            }
        };
        this.updateImagePathStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public final String createQuery() {
                // The lower-case table name still matches KapuWallet because SQLite table names
                // are case-insensitive. Placeholders are path, timestamp, id in that order,
                // matching the binds in updateStatus.
                return "UPDATE kapuwallet set image_path = ?, updated_at = ? WHERE id = ?";
            }
        };
        this.updateMembershipStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public final String createQuery() {
                // Keyed by jid, so every row sharing that jid gets the new status and timestamp,
                // not just one.
                return "UPDATE kapuwallet set membership_status = ?, updated_at = ? WHERE jid = ?";
            }
        };
    }

    /**
     * Writes through replaceAdapter, not insertAdapter, so an existing row with the same key is
     * replaced. Returns the row id of the written row boxed as a Long; a wallet passed with id 0
     * gets back the key SQLite assigned.
     */
    @Override
    public final Long insert(GroupWallet wallet) {
        // Both checks run before the database is opened or any transaction begins.
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        AppDatabase appDatabase = this.database;
        SqliteDatabase writableDatabase = appDatabase.openHelper.getWritableDatabase();
        // Syncs the invalidation tracker's triggers on the writable database before the
        // transaction starts, the same step every write in this class takes first.
        appDatabase.invalidationTracker.syncTriggers(writableDatabase);
        writableDatabase.beginTransaction();
        try {
            // Reached only if insertAndReturnId returns; if it throws, setTransactionSuccessful is
            // skipped and endTransaction in the finally ends the transaction without committing
            // the write.
            long id = this.replaceAdapter.insertAndReturnId(wallet);
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return Long.valueOf(id);
        } finally {
            // Runs on both paths, so no call leaves a transaction open on the shared database.
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed boxed as an Integer, 0 when no stored wallet has this id.
     */
    @Override
    public final Integer delete(GroupWallet wallet) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        AppDatabase appDatabase = this.database;
        SqliteDatabase writableDatabase = appDatabase.openHelper.getWritableDatabase();
        // Same sequence as insert: triggers synced, then the transaction begun on the writable
        // database.
        appDatabase.invalidationTracker.syncTriggers(writableDatabase);
        writableDatabase.beginTransaction();
        try {
            // Starts at zero and takes the adapter's affected-row count, so the result is exactly
            // what handle reports.
            int delete = 0;
            delete += this.deleteAdapter.handle(wallet);
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return Integer.valueOf(delete);
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed by the UPDATE OR REPLACE; 0 means no wallet with that id
     * exists, and in that case no row is created.
     */
    @Override
    public final int update(GroupWallet wallet) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        AppDatabase appDatabase = this.database;
        SqliteDatabase writableDatabase = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.syncTriggers(writableDatabase);
        writableDatabase.beginTransaction();
        try {
            // handle binds the wallet and runs the update on updateAdapter's statement, returning
            // its changed-row count.
            int handle = this.updateAdapter.handle(wallet) + 0;
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return handle;
        } finally {
            // An exception from handle skips setTransactionSuccessful, so this ends the
            // transaction without committing the update.
            this.database.endTransaction();
        }
    }

    /**
     * Changes image_path and updated_at of the row whose id matches and returns the number of rows
     * changed, 0 when no row has that id.
     */
    @Override
    public final int updateStatus(long id, String path, long updatedAt) {
        this.database.assertNotMainThread();
        // The shared statement is acquired and bound before the transaction starts; the finally
        // below gives it back even if execution throws.
        SupportSQLiteStatement statement = this.updateImagePathStatement.acquire();
        // path may be null, which stores NULL in image_path; updatedAt is taken as a raw long, in
        // the same millisecond form the adapters write.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        statement.bindLong(2, updatedAt);
        statement.bindLong(3, id);
        // The remaining check and the trigger sync come after binding here, but still before the
        // transaction begins.
        this.database.assertNotSuspendingTransaction();
        AppDatabase appDatabase = this.database;
        SqliteDatabase writableDatabase = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.syncTriggers(writableDatabase);
        writableDatabase.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows this UPDATE changed.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // hand the shared statement back for reuse
            SharedSQLiteStatement sharedStatement = this.updateImagePathStatement;
            sharedStatement.release(statement);
        }
    }

    /** Sets the membership status of the wallet with this jid (the prepared membership statement). */
    @Override
    public final int updateMembership(String status, long updatedAt, String jid) {
        // status and jid go to bindString with no null branch, unlike path in updateStatus, so
        // callers pass non-null values here; the result counts every row whose jid matched, so 0
        // means no wallet has that jid.
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.updateMembershipStatement.acquire();
        statement.bindString(1, status);
        statement.bindLong(2, updatedAt);
        statement.bindString(3, jid);
        this.database.assertNotSuspendingTransaction();
        // Same order as the other writes: sync triggers, begin, execute, mark success, then end in
        // the finally.
        this.database.invalidationTracker.syncTriggers(this.database.openHelper.getWritableDatabase());
        this.database.openHelper.getWritableDatabase().beginTransaction();
        try {
            int changed = statement.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return changed;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is handed back only once its
            // transaction has ended.
            this.updateMembershipStatement.release(statement);
        }
    }

    /**
     * Emits, per subscription, one list of every wallet with newest created_at first and then
     * completes, because Observable.fromCallable calls the callable once; later table changes
     * produce no new list.
     */
    @Override
    public final Observable<List<GroupWallet>> observeAll() {
        // The query has no parameters, so it is acquired with a bind count of 0. SQLite sorts NULL
        // below every value, so with DESC wallets without created_at come last.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM KapuWallet ORDER BY created_at DESC", 0);
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<List<GroupWallet>> callable = new Callable<List<GroupWallet>>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final List<GroupWallet> call() throws Exception {
                // Each subscription reruns the query and builds a new list, so no two subscribers
                // receive the same list object.
                return readAll();
            }

            private List<GroupWallet> readAll() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                // The query runs on the writable handle; the cursor is closed in the finally below
                // even when mapping a row throws.
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    // Columns are looked up by name once per query, so the mapping holds whatever
                    // order SELECT * returns them in; a missing column throws before any row is
                    // read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    // Sized from getCount; a table with no rows yields an empty list, never null.
                    List<GroupWallet> wallets = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        String jid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        // Nullable integers are checked with isNull first, since getInt alone
                        // cannot tell a stored NULL from a stored value.
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        // Timestamps get the same isNull check, and DateConverter.toDate receives
                        // either the stored milliseconds or null.
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        // Arguments follow the table's column order. viewed becomes true for any
                        // non-zero value, and policy goes through ShareSplitMode.valueOf, which
                        // throws for a name with no matching constant and so fails the whole read.
                        wallets.add(new GroupWallet(id, messageId, jid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex)));
                    }
                    return wallets;
                } finally {
                    query.close();
                }
            }
        };
        return Observable.fromCallable(callable);
    }

    /**
     * Lists the wallets whose membership_status equals the argument, newest created_at first. It
     * hands the callable to ObservableQuery.createFlowable with the KapuWallet table name instead
     * of emitting through fromCallable like observeAll.
     */
    @Override
    public final Flowable<List<GroupWallet>> searchByName(String status) {
        // The second argument reserves one bind slot; slots are numbered from 1, matching SQLite's
        // one-based parameter index.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM KapuWallet WHERE membership_status = ? ORDER BY created_at DESC", 1);
        // A null status records only the binding type and stores no string argument; a non-null
        // one also fills stringArgs[1].
        if (status == null) {
            acquire.bindingTypes[1] = 1;
        } else {
            acquire.bindingTypes[1] = 4;
            acquire.stringArgs[1] = status;
        }
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<List<GroupWallet>> callable = new Callable<List<GroupWallet>>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final List<GroupWallet> call() throws Exception {
                // Runs the same row mapping as observeAll, so a change to the entity's columns has
                // to be made in every read method.
                return readAll();
            }

            private List<GroupWallet> readAll() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                // Uses the status bound above; a status matching three rows yields a three-element
                // list ordered by created_at descending.
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    List<GroupWallet> wallets = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        String jid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        // goal, credit and debit come back as Integer objects, or null where
                        // isNull was true, matching what the adapters wrote.
                        wallets.add(new GroupWallet(id, messageId, jid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex)));
                    }
                    return wallets;
                } finally {
                    query.close();
                }
            }
        };
        // KapuWallet is passed as the only table this query reads, together with the callable that
        // runs the query and maps its rows.
        return ObservableQuery.createFlowable(database, new String[] {"KapuWallet"}, callable);
    }

    /**
     * Emits once per subscription a list of the wallets whose jid is NULL. The query has no ORDER
     * BY, so callers cannot count on the list's order.
     */
    @Override
    public final Observable<List<GroupWallet>> getAll() {
        // IS NULL is used because, in SQL, jid = NULL is never true for any row.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM KapuWallet WHERE jid IS NULL", 0);
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<List<GroupWallet>> callable = new Callable<List<GroupWallet>>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final List<GroupWallet> call() throws Exception {
                return readAll();
            }

            private List<GroupWallet> readAll() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                // Opens the cursor with no bound arguments, since the filter is fixed in the SQL.
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    // If every wallet has a jid, the emitted list is empty rather than an error.
                    List<GroupWallet> wallets = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        // The WHERE clause guarantees this value is null for every wallet in this
                        // list.
                        String jid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        wallets.add(new GroupWallet(id, messageId, jid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex)));
                    }
                    return wallets;
                } finally {
                    query.close();
                }
            }
        };
        return Observable.fromCallable(callable);
    }

    /**
     * Looks up a wallet by id and wraps it in a Maybe that succeeds with the wallet, or completes
     * empty when no row matches, since Maybe.fromCallable treats a null result as empty.
     */
    @Override
    public final Maybe<GroupWallet> findById(Long id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM kapuwallet WHERE id = ?", 1);
        // A non-null id is stored in longArgs[1]; a null id records only the binding type.
        if (id == null) {
            acquire.bindingTypes[1] = 1;
        } else {
            acquire.bindingTypes[1] = 2;
            acquire.longArgs[1] = id.longValue();
        }
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<GroupWallet> callable = new Callable<GroupWallet>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final GroupWallet call() throws Exception {
                return readOne();
            }

            private GroupWallet readOne() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    // Starts as null so that an empty cursor falls through to return null, which
                    // the Maybe turns into completion without a value.
                    GroupWallet groupWallet = null;
                    // moveToFirst reads at most one row; if several rows matched, only the first
                    // the cursor gives is mapped.
                    if (query.moveToFirst()) {
                        long walletId = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        String jid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        // Built from the first row only, with the same column mapping and policy
                        // conversion as the list readers.
                        groupWallet = new GroupWallet(walletId, messageId, jid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex));
                    }
                    return groupWallet;
                } finally {
                    query.close();
                }
            }
        };
        return Maybe.fromCallable(callable);
    }

    /**
     * Matches on jid and returns the first matching wallet, or an empty Maybe when none has that
     * jid.
     */
    @Override
    public final Maybe<GroupWallet> findByName(String jid) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM kapuwallet WHERE jid = ?", 1);
        // A null jid is not turned into IS NULL; the query keeps its = comparison, which in SQL
        // never matches a NULL column, and getAll is the method that lists wallets without a jid.
        if (jid == null) {
            acquire.bindingTypes[1] = 1;
        } else {
            acquire.bindingTypes[1] = 4;
            acquire.stringArgs[1] = jid;
        }
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<GroupWallet> callable = new Callable<GroupWallet>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final GroupWallet call() throws Exception {
                return readOne();
            }

            private GroupWallet readOne() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                // Runs the lookup against the jid bound above; only the first matching row is
                // mapped.
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    GroupWallet groupWallet = null;
                    if (query.moveToFirst()) {
                        long walletId = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        // Holds the jid column as read from the row, kept apart from the method's
                        // jid parameter.
                        String walletJid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        groupWallet = new GroupWallet(walletId, messageId, walletJid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex));
                    }
                    // null here when no wallet has the jid, so the Maybe completes with no value.
                    return groupWallet;
                } finally {
                    query.close();
                }
            }
        };
        return Maybe.fromCallable(callable);
    }

    /**
     * Matches on message_id and emits the first matching wallet, or completes empty.
     */
    @Override
    public final Maybe<GroupWallet> findByCode(String code) {
        // The code argument is compared with message_id, again in bind slot 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM kapuwallet WHERE message_id = ?", 1);
        // As in findByName, a null code only records the binding type, and the = comparison cannot
        // match NULL message_id values.
        if (code == null) {
            acquire.bindingTypes[1] = 1;
        } else {
            acquire.bindingTypes[1] = 4;
            acquire.stringArgs[1] = code;
        }
        final WalletDaoImpl dao = WalletDaoImpl.this;
        Callable<GroupWallet> callable = new Callable<GroupWallet>() {
            @Override
            protected final void finalize() {
                // give the query back to the pool once the callable is collected
                acquire.release();
            }

            @Override
            public final GroupWallet call() throws Exception {
                return readOne();
            }

            private GroupWallet readOne() throws Exception {
                AppDatabase appDatabase = dao.database;
                RoomSQLiteQuery sqlQuery = acquire;
                appDatabase.assertNotSuspendingTransaction();
                appDatabase.assertNotMainThread();
                // The cursor comes from the writable handle even for this read, as in every read
                // method here.
                Cursor query = appDatabase.openHelper.getWritableDatabase().query(sqlQuery);

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int jidIndex = CursorUtil.getColumnIndexOrThrow(query, "jid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int goalIndex = CursorUtil.getColumnIndexOrThrow(query, "goal");
                    int creditIndex = CursorUtil.getColumnIndexOrThrow(query, "credit");
                    int debitIndex = CursorUtil.getColumnIndexOrThrow(query, "debit");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_local_path");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(query, "image_path");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_id");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "membership_status");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int ownerUidIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_name");
                    int viewedIndex = CursorUtil.getColumnIndexOrThrow(query, "viewed");
                    int policyIndex = CursorUtil.getColumnIndexOrThrow(query, "policy");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
                    GroupWallet groupWallet = null;
                    // A code that matches no message_id leaves groupWallet null, so the Maybe
                    // completes with no value.
                    if (query.moveToFirst()) {
                        long walletId = query.getLong(idIndex);
                        String messageId = query.getString(messageIdIndex);
                        String jid = query.getString(jidIndex);
                        String name = query.getString(nameIndex);
                        Integer goal = query.isNull(goalIndex) ? null : Integer.valueOf(query.getInt(goalIndex));
                        Integer credit = query.isNull(creditIndex) ? null : Integer.valueOf(query.getInt(creditIndex));
                        Integer debit = query.isNull(debitIndex) ? null : Integer.valueOf(query.getInt(debitIndex));
                        String description = query.getString(descriptionIndex);
                        String imageLocalPath = query.getString(imageLocalPathIndex);
                        String imagePath = query.getString(imagePathIndex);
                        String membershipId = query.getString(membershipIdIndex);
                        Long updatedAtMillis = query.isNull(updatedAtIndex) ? null : Long.valueOf(query.getLong(updatedAtIndex));
                        Date updatedAt = DateConverter.toDate(updatedAtMillis);
                        Long createdAtMillis = query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex));
                        // Same twenty-argument construction as the other readers; a new column
                        // must be added to this call, to the other readers and to every bind
                        // method.
                        groupWallet = new GroupWallet(walletId, messageId, jid, name, goal, credit, debit, description, imageLocalPath, imagePath, membershipId, updatedAt, DateConverter.toDate(createdAtMillis), query.getString(membershipStatusIndex), query.getString(roleIndex), query.getString(ownerUidIndex), query.getString(ownerNameIndex), query.getInt(viewedIndex) != 0, ShareSplitMode.valueOf(query.getString(policyIndex)), query.getString(versionIndex));
                    }
                    return groupWallet;
                } finally {
                    query.close();
                }
            }
        };
        // Maybe.fromCallable runs the lookup once per subscription; an exception from the mapping,
        // such as an unknown policy name, reaches the subscriber as an error.
        return Maybe.fromCallable(callable);
    }
}
