/*
 * Stores and reads group membership rows in the BongaGroupMember table through SQLite statements
 * prepared by the constructor. Each write method binds an ApiResponse or a group id, runs the
 * statement in one transaction on the writable database and commits only if the statement returns
 * without throwing. Reads come in three forms: Maybe wrappers that query when subscribed, a
 * blocking list, and a Flowable that joins members to their BongaContact rows. Every method checks
 * that it is not on the main thread before touching the database, so callers must run them on a
 * background thread or scheduler.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import android.database.Cursor;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

public final class GroupMemberRoomDao implements GroupMemberDao {
  final AppDatabase database;
  private final EntityDeletionOrUpdateAdapter updateAdapter;
  /**
   * Compiled once per DAO and reused: each call acquires it, binds fresh arguments, and must
   * release it in a finally block so the next call can take it again.
   */
  private final SharedSQLiteStatement deleteByGroupStatement;
  private final SharedSQLiteStatement deleteAllStatement;
  private final EntityInsertionAdapter insertAdapter;
  private final EntityDeletionOrUpdateAdapter deleteAdapter;
  public GroupMemberRoomDao(AppDatabase database) {
    super();
    this.database = database;
    // Binds the four columns in the order they are listed in createQuery, starting at index 1; a
    // null groupJid or memberJid is bound as SQL NULL rather than the text "null".
    this.insertAdapter = new EntityInsertionAdapter(database){
      @Override
      public final void bind(SupportSQLiteStatement statement, Object object) {
        ApiResponse entity = (ApiResponse) object;
        statement.bindLong(1, entity.id);
        if (entity.groupJid == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.groupJid);
        }
        if (entity.memberJid == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.memberJid);
        }
        statement.bindLong(4, entity.memberType);
      }
      
      @Override
      public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new ApiResponse with the default id is not
        // stored under id 0, while an id such as 7 is kept. OR ABORT makes a clash on an existing
        // id throw, which skips the commit in insert.
        return "INSERT OR ABORT INTO `BongaGroupMember`(`id`,`group_jid`,`member_jid`,`member_type`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database){
      @Override
      public final void bind(SupportSQLiteStatement statement, Object object) {
        // Only the id is bound, so the row is matched by primary key alone; other fields of the
        // passed object are ignored.
        statement.bindLong(1, ((ApiResponse) object).id);
      }
      
      @Override
      public final String createQuery() {
        return "DELETE FROM `BongaGroupMember` WHERE `id` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database){
      @Override
      public final void bind(SupportSQLiteStatement statement, Object object) {
        ApiResponse entity = (ApiResponse) object;
        // The id is bound twice: at 1 for the SET list and at 5 for the WHERE clause, so the row
        // is found by its current id. An object whose id matches no row changes nothing and throws
        // nothing.
        statement.bindLong(1, entity.id);
        if (entity.groupJid == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.groupJid);
        }
        if (entity.memberJid == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.memberJid);
        }
        statement.bindLong(4, entity.memberType);
        statement.bindLong(5, entity.id);
      }
      
      @Override
      public final String createQuery() {
        return "UPDATE OR ABORT `BongaGroupMember` SET `id` = ?,`group_jid` = ?,`member_jid` = ?,`member_type` = ? WHERE `id` = ?";
      }
    };
    this.deleteByGroupStatement = new SharedSQLiteStatement(database){
      @Override
      public final String createQuery() {
        return "DELETE FROM BongaGroupMember WHERE group_jid = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database){
      @Override
      public final String createQuery() {
        return "DELETE FROM BongaGroupMember";
      }
    };
  }
  @Override
  public void insert(final ApiResponse groupMember) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    final SqliteDatabase db = database.openHelper.getWritableDatabase();
    // Trigger sync runs before the transaction opens so that the invalidation tracker records the
    // change this write makes.
    database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      insertAdapter.insert(groupMember);
      // If the adapter throws, this line is skipped and the endTransaction in finally rolls the
      // insert back; the exception still reaches the caller.
      database.openHelper.getWritableDatabase().setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
  @Override
  public void delete(final ApiResponse groupMember) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    final SqliteDatabase db = database.openHelper.getWritableDatabase();
    database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      deleteAdapter.handle(groupMember);
      database.openHelper.getWritableDatabase().setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
  @Override
  public void update(final ApiResponse groupMember) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    final SqliteDatabase db = database.openHelper.getWritableDatabase();
    database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      updateAdapter.handle(groupMember);
      database.openHelper.getWritableDatabase().setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
  @Override
  public int deleteByGroup(final String groupJid) {
    database.assertNotSuspendingTransaction();
    // The statement must be acquired before binding. A null groupJid binds NULL, and since
    // `group_jid = NULL` is never true in SQL, nothing is deleted and 0 is returned.
    final SupportSQLiteStatement stmt = deleteByGroupStatement.acquire();
    int _argIndex = 1;
    if (groupJid == null) {
      stmt.bindNull(_argIndex);
    }
    else {
      stmt.bindString(_argIndex, groupJid);
    }
    database.assertNotMainThread();
    final SqliteDatabase db = database.openHelper.getWritableDatabase();
    database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      // The result is the number of rows removed; a group with five member rows returns 5, an
      // unknown group returns 0.
      final int _result = stmt.executeUpdateDelete();
      database.openHelper.getWritableDatabase().setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // hand the cached statement back to the shared holder
      deleteByGroupStatement.release(stmt);
    }
  }
  @Override
  public int deleteAll() {
    database.assertNotSuspendingTransaction();
    // No arguments to bind, so the statement runs as acquired and returns the count of every
    // member row removed.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.assertNotMainThread();
    final SqliteDatabase db = database.openHelper.getWritableDatabase();
    database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.openHelper.getWritableDatabase().setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
  @Override
  public Maybe<ApiResponse> observeMember(final String groupJid,
      final String userId) {
    // LIMIT 1 keeps the result to at most one row even if the same member was inserted twice for a
    // group.
    final String _sql = "SELECT * FROM BongaGroupMember WHERE group_jid = ? AND member_jid = ? LIMIT 1";
    final SqlQuery statement;
    statement = SqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // binding types: 1 = null, 4 = string
    if (groupJid == null) {
      // With a null group or user id the NULL comparison matches no row, so the Maybe completes
      // empty.
      statement.bindingTypes[_argIndex] = 1;
    }
    else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = groupJid;
    }
    _argIndex = 2;
    if (userId == null) {
      statement.bindingTypes[_argIndex] = 1;
    }
    else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = userId;
    }
    // Arguments are bound now, but the query runs each time the Maybe is subscribed; the SqlQuery
    // is released only when this Callable is finalized, so every subscription reuses the same
    // bound query.
    return Maybe.fromCallable(new Callable<ApiResponse>() {
      @Override
      protected void finalize() {
        statement.release();
      }
      
      @Override
      public ApiResponse call() throws Exception {
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.openHelper.getWritableDatabase().query(statement);
        try {
          // Column positions are looked up by name on each run; a missing column throws from call
          // and reaches the subscriber as an error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupJid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_jid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_jid");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          final ApiResponse _result;
          if (_cursor.moveToFirst()) {
            _result = new ApiResponse();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.groupJid = _cursor.getString(_cursorIndexOfGroupJid);
            _result.memberJid = _cursor.getString(_cursorIndexOfUserId);
            _result.memberType = _cursor.getInt(_cursorIndexOfRole);
          }
          else {
            // Returning null from the callable makes Maybe.fromCallable complete without a value
            // instead of emitting one.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
        });
  }
  @Override
  public Maybe<List<ApiResponse>> observeMembers(final String groupJid) {
    final String _sql = "SELECT * FROM BongaGroupMember WHERE group_jid = ?";
    final SqlQuery statement;
    statement = SqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupJid == null) {
      statement.bindingTypes[_argIndex] = 1;
    }
    else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = groupJid;
    }
    return Maybe.fromCallable(new Callable<List<ApiResponse>>() {
      @Override
      protected void finalize() {
        statement.release();
      }
      
      @Override
      public List<ApiResponse> call() throws Exception {
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.openHelper.getWritableDatabase().query(statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupJid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_jid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_jid");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          // The list is sized to the row count; a group with no rows yields an empty list, emitted
          // as a success rather than an empty completion.
          final List<ApiResponse> _result = new ArrayList<ApiResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ApiResponse _item;
            _item = new ApiResponse();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.groupJid = _cursor.getString(_cursorIndexOfGroupJid);
            _item.memberJid = _cursor.getString(_cursorIndexOfUserId);
            _item.memberType = _cursor.getInt(_cursorIndexOfRole);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
        });
  }
  @Override
  public List<ApiResponse> getMembers(final String groupJid) {
    final String _sql = "SELECT * FROM BongaGroupMember WHERE group_jid = ?";
    final SqlQuery statement;
    statement = SqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupJid == null) {
      statement.bindingTypes[_argIndex] = 1;
    }
    else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = groupJid;
    }
    // Unlike the Maybe readers, this query runs at once on the caller's thread and blocks until
    // the rows are read.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.openHelper.getWritableDatabase().query(statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupJid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_jid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_jid");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
      final List<ApiResponse> _result = new ArrayList<ApiResponse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ApiResponse _item;
        _item = new ApiResponse();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupJid = _cursor.getString(_cursorIndexOfGroupJid);
        _item.memberJid = _cursor.getString(_cursorIndexOfUserId);
        _item.memberType = _cursor.getInt(_cursorIndexOfRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because nothing outlives this call, unlike the Callable-based readers that
      // release on finalization.
      statement.release();
    }
  }
  @Override
  public Flowable<List<ContactInfo>> observeMemberDetails(final String groupJid) {
        // The LEFT JOIN matches a member's jid to a contact's u_id with "@localhost" appended, so
        // member "u42@localhost" pairs with contact u_id "u42". A member with no matching contact
        // still appears, with name, phoneNumber, avatarUrl and nickname read as null.
        final String _sql = "SELECT BongaGroupMember.member_jid as jid, BongaGroupMember.member_type as memberType, BongaContact.name as name, BongaContact.phone_number as phoneNumber, BongaContact.avatar_url as avatarUrl, BongaContact.nick_name as nickname FROM BongaGroupMember LEFT JOIN BongaContact ON BongaGroupMember.member_jid = BongaContact.u_id || \"@localhost\" WHERE BongaGroupMember.group_jid = ?";
        final SqlQuery statement;
    statement = SqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupJid == null) {
      statement.bindingTypes[_argIndex] = 1;
    }
    else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = groupJid;
    }
    // Both tables the query reads are passed to LiveQueryHelper.create together with the Callable,
    // which re-reads the whole member list each time it runs.
    return LiveQueryHelper.create(database,new String[]{"BongaGroupMember","BongaContact"}, new Callable<List<ContactInfo>>() {
      @Override
      protected void finalize() {
        statement.release();
      }
      
      @Override
      public List<ContactInfo> call() throws Exception {
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.openHelper.getWritableDatabase().query(statement);
        try {
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "jid");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "memberType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAvatarUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName= CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactInfo _item;
            _item = new ContactInfo();
            _item.jid = _cursor.getString(_cursorIndexOfJid);
            // memberType comes from the member row itself, so it is set even when the contact side
            // of the join is missing.
            _item.memberType = _cursor.getInt(_cursorIndexOfMemberType);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.nickname = _cursor.getString(_cursorIndexOfNickName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
        });
  }
}
