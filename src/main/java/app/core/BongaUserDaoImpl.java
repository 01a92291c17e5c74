/*
 * Reads and writes the BongaUser table, whose rows map to AttachmentInfo objects. The constructor
 * compiles an insert adapter, a delete-by-u_id adapter and a full-row update adapter, plus two
 * shared statements: one that sets the avatar columns and one that clears the table. Every write
 * method first checks it is off the main thread, then syncs the invalidation triggers, opens a
 * transaction, runs its statement and ends the transaction in a finally block. getUser builds its
 * query at once but reads inside a Maybe's Callable. It copies the first row into an
 * AttachmentInfo and mirrors those values into that class's alias fields.
 */
package app.core;
import io.reactivex.Maybe;

import android.database.Cursor;


import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

public final class BongaUserDaoImpl implements BongaUserDao {
  /**
   * The database that every adapter and statement is compiled against; the Callable built in
   * getUser also reads through it after that method has returned.
   */
  final AppDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBongaUser;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBongaUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBongaUser;

  /**
   * A single compiled avatar update, reused across calls; updateAvatar takes it with acquire and
   * gives it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All statement objects are created once here and kept for the life of the DAO, so each call
   * binds new values instead of recompiling SQL.
   */
  public BongaUserDaoImpl(final AppDatabase __db) {
    this.__db = __db;
    // Binds the six columns by position, in the order of the INSERT's column list; a nullable
    // string goes in as SQL NULL, not as an empty string. OR ABORT makes a constraint conflict,
    // such as a repeated u_id if that column is a key, fail the statement, so insert throws.
    this.__insertionAdapterOfBongaUser = new EntityInsertionAdapter<AttachmentInfo>(__db) {
      @Override
      public final String createQuery() {
        return "INSERT OR ABORT INTO `BongaUser`(`u_id`,`name`,`phone_number`,`fb_token`,`avatar_url`,`avatar_updated`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final AttachmentInfo entity) {
        if (entity.uId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.uId);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.phoneNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.phoneNumber);
        }
        if (entity.fbToken == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.fbToken);
        }
        if (entity.avatarUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.avatarUrl);
        }
        // avatarUpdated is bound with bindLong and has no null check, so the field must hold a
        // value; this column has no NULL path.
        statement.bindLong(6, entity.avatarUpdated);
      }
    };
    // Deletes by u_id alone and ignores the entity's other fields; a null uId binds NULL, and u_id
    // = NULL matches no row, so nothing is deleted.
    this.__deletionAdapterOfBongaUser = new EntityDeletionOrUpdateAdapter<AttachmentInfo>(__db) {
      @Override
      public final String createQuery() {
        return "DELETE FROM `BongaUser` WHERE `u_id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final AttachmentInfo entity) {
        if (entity.uId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.uId);
        }
      }
    };
    // Rewrites every column of the row whose u_id equals the entity's uId. The uId is bound twice,
    // at 1 for SET and at 7 for WHERE, so the row is found by its key and keeps it; for example,
    // uId "a" changes only the row with u_id "a", and if there is no such row nothing changes.
    this.__updateAdapterOfBongaUser = new EntityDeletionOrUpdateAdapter<AttachmentInfo>(__db) {
      @Override
      public final String createQuery() {
        return "UPDATE OR ABORT `BongaUser` SET `u_id` = ?,`name` = ?,`phone_number` = ?,`fb_token` = ?,`avatar_url` = ?,`avatar_updated` = ? WHERE `u_id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final AttachmentInfo entity) {
        if (entity.uId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.uId);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.phoneNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.phoneNumber);
        }
        if (entity.fbToken == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.fbToken);
        }
        if (entity.avatarUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.avatarUrl);
        }
        statement.bindLong(6, entity.avatarUpdated);
        if (entity.uId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.uId);
        }
      }
    };
    // Changes only avatar_url and avatar_updated and leaves name, phone and token as they are.
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "UPDATE BongaUser SET avatar_url = ?, avatar_updated=? WHERE u_id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "DELETE FROM BongaUser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AttachmentInfo user) {
    // The thread check comes before any database work, so a call from the wrong thread fails
    // without touching the table.
    __db.assertNotMainThread();
    __db.assertNotSuspendingTransaction();
    final SqliteDatabase _database = __db.openHelper.createTransaction();
    // Syncing triggers before the write sets up Room's change tracking, so the tracker sees this
    // change to BongaUser.
    __db.invalidationTracker.syncTriggers(_database);
    _database.beginTransaction();
    try {
      __insertionAdapterOfBongaUser.insert(user);
      // Reached only if insert did not throw; on an exception the finally still ends the
      // transaction, but without this success mark.
      __db.openHelper.createTransaction().setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AttachmentInfo user) {
    __db.assertNotMainThread();
    __db.assertNotSuspendingTransaction();
    final SqliteDatabase _database = __db.openHelper.createTransaction();
    __db.invalidationTracker.syncTriggers(_database);
    _database.beginTransaction();
    try {
      // handle binds the user's uId into the DELETE and runs it.
      __deletionAdapterOfBongaUser.handle(user);
      __db.openHelper.createTransaction().setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAvatar(final String uId, final String newAvatar, final long newAvatarUploaded) {
    __db.assertNotMainThread();
    // The statement is bound before the transaction opens; the positions follow the SQL: 1 is
    // avatar_url, 2 is avatar_updated and 3 is u_id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    if (newAvatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newAvatar);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, newAvatarUploaded);
    _argIndex = 3;
    if (uId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uId);
    }
    __db.assertNotSuspendingTransaction();
    final SqliteDatabase _database = __db.openHelper.createTransaction();
    __db.invalidationTracker.syncTriggers(_database);
    _database.beginTransaction();
    try {
      // Returns the number of rows changed: for example 1 when one row has that uId, and 0 when
      // none does, which includes a null uId because = NULL never matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.openHelper.createTransaction().setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // hand the shared statement back if it is the one held
      __preparedStmtOfUpdateAvatar.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.assertNotSuspendingTransaction();
    final SqliteDatabase _database = __db.openHelper.createTransaction();
    __db.invalidationTracker.syncTriggers(_database);
    _database.beginTransaction();
    try {
      // Returns how many rows were removed, for example 0 on an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.openHelper.createTransaction().setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // hand the shared statement back if it is the one held
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<AttachmentInfo> getUser() {
    // The query is built now but runs only when the Maybe is subscribed. LIMIT 1 with no ORDER BY
    // reads at most one row, and when several rows exist SQLite picks which one comes back.
    final String _sql = "SELECT * FROM BongaUser LIMIT 1";
    final SqlQuery _statement = SqlQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<AttachmentInfo>() {
      @Override
      public final AttachmentInfo call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        final SqliteDatabase _conn = __db.openHelper.createTransaction();
        final Cursor _cursor = _conn.query(_statement);
        try {
          // Column indices are looked up before the cursor moves, so a missing column throws even
          // when the table is empty.
          final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfFacebookToken = CursorUtil.getColumnIndexOrThrow(_cursor, "fb_token");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfAvatarUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_updated");
          final AttachmentInfo _result;
          // With no row, _result stays null, and Maybe.fromCallable turns a null return into an
          // empty completion rather than an error.
          if (_cursor.moveToFirst()) {
            _result = new AttachmentInfo();
            _result.uId = _cursor.getString(_cursorIndexOfUId);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _result.fbToken = _cursor.getString(_cursorIndexOfFacebookToken);
            _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.avatarUpdated = _cursor.getLong(_cursorIndexOfAvatarUploaded);
            // The other names callers read the same values by (AttachmentInfo).
            _result.userId = _result.uid = _result.id = _result.username = _result.uId;
            // The JID's local part (callers add the domain).
            _result.jid = _result.uId;
            // Phone, name and avatar get the same mirroring as uId, so a caller that reads any of
            // those field names sees the stored column value.
            _result.phone = _result.msisdn = _result.phoneNumber;
            _result.displayName = _result.nickname = _result.name;
            _result.avatar = _result.avatarUrl;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column read throws.
          _cursor.close();
        }
      }

      // The query is released when the Callable is garbage collected, not after each run, so
      // repeated subscriptions reuse the same bound SqlQuery.
      @Override
      protected final void finalize() {
        _statement.release();
      }
    });
  }
}
