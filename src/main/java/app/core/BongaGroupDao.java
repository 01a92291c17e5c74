/*
 * Reads and writes group chat rows through Room's adapters and raw SQL. Whole records go in
 * through insertAdapter or updateAdapter, which both fill the same eleven parameters through
 * bindGroup, each inside its own transaction. Reads build a SqlQuery and run it through query,
 * which turns every cursor row into a ConversationRecord with readGroups and then frees the cursor
 * and the query. findAll and observeGroup hand their queries to LiveQueryHelper together with
 * TABLES. Single-column updates and deletes go through write to BongaContactDao's shared helper.
 */
package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

/**
 * Data access for the BongaGroup table (group chats). Columns map to ConversationRecord as: id (also
 * length, the list's key), jid, name, avatar_url = avatar (and fileName, the list's avatar),
 * avatar_updated = avatarUpdated, last_message = mimeType (the list's detail line), message_date =
 * date, subject (also description, the profile's line), creation_date = createdAt, unread_count =
 * unreadCount (and status, the list's badge), active = isActive. Writes run on the calling thread,
 * which must not be the main thread.
 */
public final class BongaGroupDao implements NotificationDao {
    /**
     * Table names given to LiveQueryHelper by findAll and observeGroup, naming the one table their
     * streams read.
     */
    private static final String[] TABLES = {"BongaGroup"};

    private final AppDatabase database;
    private final EntityInsertionAdapter<ConversationRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<ConversationRecord> updateAdapter;

    public BongaGroupDao(AppDatabase database) {
        this.database = database;
        // A group is keyed by its unique jid: storing a known jid again replaces that row.
        this.insertAdapter = new EntityInsertionAdapter<ConversationRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a record whose id is still 0 gets a
                // fresh rowid from SQLite, while a nonzero id is stored as given.
                return "INSERT OR REPLACE INTO `BongaGroup`(`id`,`jid`,`name`,`avatar_url`,`avatar_updated`,`last_message`,`message_date`,`subject`,`creation_date`,`unread_count`,`active`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationRecord group) {
                bindGroup(statement, group);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConversationRecord>(database) {
            @Override
            public String createQuery() {
                // Parameters 1 to 11 are the new values from bindGroup and parameter 12 is the id
                // to match; on a constraint failure, OR ABORT aborts the statement rather than
                // replacing rows.
                return "UPDATE OR ABORT `BongaGroup` SET `id` = ?,`jid` = ?,`name` = ?,`avatar_url` = ?,`avatar_updated` = ?,`last_message` = ?,`message_date` = ?,`subject` = ?,`creation_date` = ?,`unread_count` = ?,`active` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationRecord group) {
                bindGroup(statement, group);
                // The WHERE uses the record's current id, which bindGroup also writes into column
                // 1, so the row keeps its id.
                statement.bindLong(12, group.id);
            }
        };
    }

    /**
     * Android's bindString rejects null, so a null string is bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Dates are stored as epoch milliseconds from getTime() and null as NULL; readGroups turns a
     * NULL back into a null date rather than new Date(0).
     */
    private static void bindDate(SupportSQLiteStatement statement, int index, Date value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.getTime());
        }
    }

    /**
     * Fills parameters 1 to 11 in the column order of both adapters' SQL; a column added here must
     * sit at the same position in both statements, and the update's id parameter at 12 would have
     * to shift.
     */
    static void bindGroup(SupportSQLiteStatement statement, ConversationRecord group) {
        statement.bindLong(1, group.id);
        bindText(statement, 2, group.jid);
        bindText(statement, 3, group.name);
        bindText(statement, 4, group.avatar);
        statement.bindLong(5, group.avatarUpdated);
        bindText(statement, 6, group.mimeType);
        bindDate(statement, 7, group.date);
        bindText(statement, 8, group.subject);
        bindDate(statement, 9, group.createdAt);
        statement.bindLong(10, group.unreadCount);
        // active is stored as 1 or 0; readGroups reads any nonzero value as true.
        statement.bindLong(11, group.isActive ? 1 : 0);
    }

    /**
     * Column indexes are looked up once by name, so the column order of SELECT * does not matter;
     * a missing column throws before any row is read. The cursor is left open for the caller
     * (query) to close.
     */
    static List<ConversationRecord> readGroups(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int jid = CursorUtil.getColumnIndexOrThrow(cursor, "jid");
        int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int avatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
        int avatarUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_updated");
        int lastMessage = CursorUtil.getColumnIndexOrThrow(cursor, "last_message");
        int messageDate = CursorUtil.getColumnIndexOrThrow(cursor, "message_date");
        int subject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
        int creationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
        int unreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
        int active = CursorUtil.getColumnIndexOrThrow(cursor, "active");
        // getCount() only presizes the list; an empty cursor yields an empty list, never null.
        List<ConversationRecord> groups = new ArrayList<>(cursor.getCount());
        // query passes a fresh cursor, which sits before its first row, so moveToNext visits each
        // row once from the first.
        while (cursor.moveToNext()) {
            ConversationRecord group = new ConversationRecord();
            group.id = cursor.getLong(id);
            group.length = group.id;
            group.jid = cursor.getString(jid);
            group.name = cursor.getString(name);
            group.avatar = cursor.getString(avatarUrl);
            group.fileName = group.avatar;
            group.avatarUpdated = cursor.getLong(avatarUpdated);
            group.mimeType = cursor.getString(lastMessage);
            // A NULL message_date stays null; findAll sorts such rows last.
            group.date = cursor.isNull(messageDate) ? null : new Date(cursor.getLong(messageDate));
            group.subject = cursor.getString(subject);
            group.description = group.subject;
            group.createdAt = cursor.isNull(creationDate) ? null : new Date(cursor.getLong(creationDate));
            group.unreadCount = cursor.getInt(unreadCount);
            group.status = group.unreadCount;
            group.isActive = cursor.getInt(active) != 0;
            groups.add(group);
        }
        return groups;
    }

    private List<ConversationRecord> query(SqlQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            return readGroups(cursor);
        } finally {
            // Closing in finally frees the cursor and the pooled query even when reading a row
            // throws, for example on a missing column.
            cursor.close();
            query.release();
        }
    }

    private SqlQuery byJid(String jid) {
        // One bind slot; LIMIT 1 keeps at most one row even if several rows share the jid.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM BongaGroup WHERE jid = ? LIMIT 1", 1);
        // A null jid binds NULL, and jid = NULL is never true in SQL, so the query finds no row.
        if (jid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, jid);
        }
        return query;
    }

    @Override
    public long insert(ConversationRecord group) {
        database.assertNotSuspendingTransaction();
        // Marking the transaction successful before endTransaction commits it; if
        // insertAndReturnId throws, endTransaction runs without that mark and the insert is rolled
        // back.
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(group);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(ConversationRecord group) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns how many rows matched the record's id, so 0 means no row had it.
            int rows = updateAdapter.handle(group);
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * message_date IS NULL is 0 for dated rows and 1 for the rest, so dated rows sort first; rows
     * with equal dates fall back to name order.
     */
    @Override
    public Flowable<List<ConversationRecord>> findAll() {
        // Newest conversation first; groups without messages last.
        return LiveQueryHelper.create(database, TABLES, () -> query(SqlQuery.acquire(
                "SELECT * FROM BongaGroup ORDER BY message_date IS NULL, message_date DESC, name", 0)));
    }

    @Override
    public Maybe<ConversationRecord> findByJid(final String jid) {
        return Maybe.fromCallable(() -> {
            List<ConversationRecord> groups = query(byJid(jid));
            // A null from fromCallable makes the Maybe complete empty, so an unknown or null jid
            // gives no item and no error.
            return groups.isEmpty() ? null : groups.get(0);
        });
    }

    @Override
    public Flowable<ConversationRecord> observeGroup(final String jid) {
        return LiveQueryHelper.create(database, TABLES, () -> {
            List<ConversationRecord> groups = query(byJid(jid));
            return groups.isEmpty() ? null : groups.get(0);
        });
    }

    @Override
    public int deleteByJids(String[] jids) {
        StringBuilder sql = new StringBuilder("DELETE FROM BongaGroup WHERE jid IN (");
        // One placeholder per jid: three jids give IN (?,?,?), bound in array order.
        for (int i = 0; i < jids.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(')');
        // The cast passes the array as the varargs themselves, not as one argument.
        return write(sql.toString(), (Object[]) jids);
    }

    private int write(String sql, Object... args) {
        return BongaContactDao.write(database, sql, args);
    }

    /** Sets the chat list preview of the group whose jid is jid: its last message and that message's time. */
    @Override
    public int updateLastMessage(String jid, String preview, long date) {
        // date must be epoch milliseconds, the form that bindDate stores and readGroups reads
        // back.
        return write("UPDATE BongaGroup SET last_message = ?, message_date = ? WHERE jid = ?", preview, date, jid);
    }

    @Override
    public int incrementUnread(String jid) {
        // The increment runs in SQL, so no row is read into Java first; an unknown jid matches no
        // row.
        return write("UPDATE BongaGroup SET unread_count = unread_count + 1 WHERE jid = ?", jid);
    }

    @Override
    public int deleteAll() {
        return write("DELETE FROM BongaGroup");
    }
}
