package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

/**
 * Data access for the BongaContact table (the phone book, with each contact's Bonga account).
 * Columns map to MessageRecord as: id, contact_id = contactId, contact_version = version,
 * name = displayName, account_name = fallbackName, phone_number = phoneNumber,
 * is_bonga_user = registered, u_id = senderId (the account's jid localpart), avatar_url = avatar,
 * avatar_updated = avatarVersion, last_message = body, message_date = date, nick_name = senderName,
 * unread_count = unreadCount. The first commit's readers and writers also use avatarUrl for
 * phone_number (the sync's lookup key, the label's fallback), lastSeen for contact_id (a phone
 * book entry is labelled by its name) and contentType for last_message (the row's detail line). Writes run on the calling thread, which must not be the main thread.
 */
public final class BongaContactDao implements WalletDao {
    private static final String COLUMNS = "`id`,`contact_id`,`contact_version`,`name`,`account_name`,`phone_number`,`is_bonga_user`,`u_id`,`avatar_url`,`avatar_updated`,`last_message`,`message_date`,`nick_name`,`unread_count`";
    private static final String[] TABLES = {"BongaContact"};

    private final AppDatabase database;
    private final EntityInsertionAdapter<MessageRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<MessageRecord> updateAdapter;
    private final EntityDeletionOrUpdateAdapter<MessageRecord> deleteAdapter;

    public BongaContactDao(AppDatabase database) {
        this.database = database;
        // nullif(?, 0) lets SQLite pick the id of a new contact.
        this.insertAdapter = new EntityInsertionAdapter<MessageRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BongaContact`(" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageRecord contact) {
                bindContact(statement, contact);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageRecord>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `BongaContact` SET `id` = ?,`contact_id` = ?,`contact_version` = ?,`name` = ?,`account_name` = ?,`phone_number` = ?,`is_bonga_user` = ?,`u_id` = ?,`avatar_url` = ?,`avatar_updated` = ?,`last_message` = ?,`message_date` = ?,`nick_name` = ?,`unread_count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageRecord contact) {
                bindContact(statement, contact);
                statement.bindLong(15, contact.id);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MessageRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BongaContact` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageRecord contact) {
                statement.bindLong(1, contact.id);
            }
        };
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindContact(SupportSQLiteStatement statement, MessageRecord contact) {
        statement.bindLong(1, contact.id);
        statement.bindLong(2, contact.contactId);
        bindText(statement, 3, contact.version);
        bindText(statement, 4, contact.displayName);
        bindText(statement, 5, contact.fallbackName);
        bindText(statement, 6, contact.phoneNumber != null ? contact.phoneNumber : contact.avatarUrl);
        // The first commit's code names is_bonga_user isRead (ContactUpdateTask, VCardLoadWorker,
        // the adapters); either name marks an app user.
        statement.bindLong(7, contact.registered || contact.isRead ? 1 : 0);
        bindText(statement, 8, contact instanceof Contact ? ((Contact) contact).userId : contact.senderId);
        bindText(statement, 9, contact.avatar);
        statement.bindLong(10, contact.avatarVersion);
        bindText(statement, 11, contact.body);
        if (contact.date == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, contact.date.getTime());
        }
        bindText(statement, 13, contact instanceof Contact ? ((Contact) contact).nickname : contact.senderName);
        statement.bindLong(14, contact.unreadCount);
    }

    static List<MessageRecord> readContacts(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int contactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
        int version = CursorUtil.getColumnIndexOrThrow(cursor, "contact_version");
        int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int accountName = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
        int phoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
        int isBongaUser = CursorUtil.getColumnIndexOrThrow(cursor, "is_bonga_user");
        int uId = CursorUtil.getColumnIndexOrThrow(cursor, "u_id");
        int avatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
        int avatarUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_updated");
        int lastMessage = CursorUtil.getColumnIndexOrThrow(cursor, "last_message");
        int messageDate = CursorUtil.getColumnIndexOrThrow(cursor, "message_date");
        int nickName = CursorUtil.getColumnIndexOrThrow(cursor, "nick_name");
        int unreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
        List<MessageRecord> contacts = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            MessageRecord contact = new MessageRecord();
            contact.id = cursor.getLong(id);
            contact.contactId = cursor.getLong(contactId);
            contact.version = cursor.getString(version);
            contact.displayName = cursor.getString(name);
            contact.fallbackName = cursor.getString(accountName);
            contact.phoneNumber = cursor.getString(phoneNumber);
            contact.registered = cursor.getInt(isBongaUser) != 0;
            contact.isRead = contact.registered;
            contact.senderId = cursor.getString(uId);
            contact.avatarUrl = contact.phoneNumber;
            contact.lastSeen = contact.contactId;
            contact.avatar = cursor.getString(avatarUrl);
            contact.avatarVersion = cursor.getLong(avatarUpdated);
            contact.body = contact.contentType = cursor.getString(lastMessage);
            contact.date = cursor.isNull(messageDate) ? null : new Date(cursor.getLong(messageDate));
            contact.senderName = cursor.getString(nickName);
            contact.unreadCount = cursor.getLong(unreadCount);
            contacts.add(contact);
        }
        return contacts;
    }

    private List<MessageRecord> query(SqlQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            return readContacts(cursor);
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static SqlQuery stringQuery(String sql, String... args) {
        SqlQuery query = SqlQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i]);
            }
        }
        return query;
    }

    private static SqlQuery idsQuery(String sql, List<Long> ids) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        SqlQuery query = SqlQuery.acquire(sql.replace("(?)", "(" + marks + ")"), ids.size());
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == null) {
                query.bindNull(i + 1);
            } else {
                query.bindLong(i + 1, ids.get(i));
            }
        }
        return query;
    }

    private static MessageRecord first(List<MessageRecord> contacts) {
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    @Override
    public long insert(MessageRecord contact) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(contact);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(MessageRecord contact) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int rows = updateAdapter.handle(contact);
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(MessageRecord contact) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int rows = deleteAdapter.handle(contact);
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<MessageRecord> getAll() {
        return query(SqlQuery.acquire("SELECT * FROM BongaContact ORDER BY name", 0));
    }

    @Override
    public MessageRecord findByNumber(String phoneNumber) {
        return first(query(stringQuery("SELECT * FROM BongaContact WHERE phone_number = ? LIMIT 1", phoneNumber)));
    }

    @Override
    public Maybe<MessageRecord> findByJid(final String jid) {
        // A full jid (localpart@domain/resource) or a bare localpart both match u_id.
        return Maybe.fromCallable(() -> first(query(stringQuery(
                "SELECT * FROM BongaContact WHERE u_id = ? OR u_id = substr(?, 1, instr(? || '@', '@') - 1) LIMIT 1", jid, jid, jid))));
    }

    @Override
    public Maybe<MessageRecord> findById(final long id) {
        return Maybe.fromCallable(() -> {
            SqlQuery query = SqlQuery.acquire("SELECT * FROM BongaContact WHERE id = ? LIMIT 1", 1);
            query.bindLong(1, id);
            return first(query(query));
        });
    }

    @Override
    public Single<List<MessageRecord>> findByIds(final List<Long> ids) {
        return Single.fromCallable(() -> query(idsQuery("SELECT * FROM BongaContact WHERE id IN (?) ORDER BY name", ids)));
    }

    @Override
    public Flowable<List<MessageRecord>> getContacts(final boolean registered) {
        // Bonga users first when asked for everyone; the list follows later changes to the table.
        return LiveQueryHelper.create(database, TABLES, () -> {
            SqlQuery query = SqlQuery.acquire("SELECT * FROM BongaContact WHERE is_bonga_user = 1 OR ? = 0 ORDER BY is_bonga_user DESC, name", 1);
            query.bindLong(1, registered ? 1 : 0);
            return query(query);
        });
    }

    @Override
    public Flowable<List<MessageRecord>> searchByName(final String text) {
        return LiveQueryHelper.create(database, TABLES, () -> query(stringQuery(
                "SELECT * FROM BongaContact WHERE name LIKE '%' || ? || '%' OR nick_name LIKE '%' || ? || '%' OR phone_number LIKE '%' || ? || '%' ORDER BY name", text, text, text)));
    }

    private int write(String sql, Object... args) {
        return write(database, sql, args);
    }

    /** Runs one UPDATE or DELETE with its values bound in order (String, Long or null); BongaGroupDao's writes too. */
    static int write(AppDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                statement.bindLong(i + 1, (Long) args[i]);
            } else {
                statement.bindString(i + 1, args[i].toString());
            }
        }
        database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
        }
    }

    /** Sets the chat list preview of the contact whose account id (u_id) is jid: its last message and that message's time. */
    @Override
    public int updateLastMessage(String jid, String preview, long date) {
        return write("UPDATE BongaContact SET last_message = ?, message_date = ? WHERE u_id = ?", preview, date, jid);
    }

    @Override
    public int incrementUnread(String jid) {
        return write("UPDATE BongaContact SET unread_count = unread_count + 1 WHERE u_id = ?", jid);
    }

    @Override
    public int deleteAll() {
        return write("DELETE FROM BongaContact");
    }

    @Override
    public Flowable<List<MessageRecord>> findRecent(final long before) {
        // Contacts that have a conversation, newest first.
        return LiveQueryHelper.create(database, TABLES, () -> {
            SqlQuery query = SqlQuery.acquire("SELECT * FROM BongaContact WHERE message_date IS NOT NULL AND message_date <= ? ORDER BY message_date DESC", 1);
            query.bindLong(1, before);
            return query(query);
        });
    }

    @Override
    public int updateRecord(String phoneNumber, String uId, String nickName, String avatarUrl, long avatarUpdated) {
        return write("UPDATE BongaContact SET u_id = ?, nick_name = ?, avatar_url = ?, avatar_updated = ?, is_bonga_user = 1 WHERE phone_number = ?",
                uId, nickName, avatarUrl, avatarUpdated, phoneNumber);
    }

    @Override
    public int markNotRegistered(long id) {
        return write("UPDATE BongaContact SET is_bonga_user = 0 WHERE id = ?", id);
    }

    @Override
    public Single<List<MessageRecord>> findByUidList(final List<String> uIds) {
        return Single.fromCallable(() -> {
            StringBuilder sql = new StringBuilder("SELECT * FROM BongaContact WHERE u_id IN (");
            StringUtil.appendPlaceholders(sql, uIds.size());
            sql.append(") ORDER BY name");
            return query(stringQuery(sql.toString(), uIds.toArray(new String[0])));
        });
    }
}
