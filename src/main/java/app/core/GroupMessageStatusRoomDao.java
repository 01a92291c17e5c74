/*
 * Keeps delivery-status rows for group messages in BongaGroupMessageStatus, keyed by message id
 * and recipient jid, and counts the recipients of a message still below a status. insertAll writes
 * new rows with delivered set to 0, updateMessageStatus only ever raises a row's delivered value,
 * and countBelowStatus tells how many rows remain behind a given code. Each write runs in its own
 * transaction on the writable database, and every method refuses to run on the main thread.
 */
package app.core;

import android.database.Cursor;


import java.util.List;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class GroupMessageStatusRoomDao implements MessageRecordDao {
  private final AppDatabase database;
  private final SharedSQLiteStatement updateDeliveredStatement;
  private final SharedSQLiteStatement deleteByMessageStatement;
  private final SharedSQLiteStatement deleteAllStatement;
  private final EntityInsertionAdapter insertAdapter;
  public GroupMessageStatusRoomDao(AppDatabase database) {
    super();
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database){
      @Override
      public final void bind(SupportSQLiteStatement statement, Object object) {
        MessageStatusEntity entity = (MessageStatusEntity) object;
        // The id is always bound as 0, which nullif turns into NULL, so each inserted row gets a
        // new id regardless of the entity's own id field.
        statement.bindLong(1, 0L);
        if (entity.messageId == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.messageId);
        }
        if (entity.groupJid == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.groupJid);
        }
        if (entity.messageToJid == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.messageToJid);
        }
        // delivered is always bound as 0 for a new row, whatever the entity holds; later progress
        // comes only from updateMessageStatus.
        statement.bindLong(5, 0L);
      }

      @Override
      public final String createQuery() {
        return "INSERT OR ABORT INTO `BongaGroupMessageStatus`(`id`,`message_id`,`group_jid`,`message_to_jid`,`delivered`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.updateDeliveredStatement = new SharedSQLiteStatement(database){
      @Override
      public final String createQuery() {
        final String query = "UPDATE BongaGroupMessageStatus SET delivered = ? where delivered < ? AND message_id = ? AND message_to_jid = ?";
        return query;
      }
    };
    this.deleteByMessageStatement = new SharedSQLiteStatement(database) {
      @Override
      public final String createQuery() {
        final String query = "DELETE FROM BongaGroupMessageStatus WHERE message_id = ?";
        return query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public final String createQuery() {
        final String query = "DELETE FROM BongaGroupMessageStatus";
        return query;
      }
    };
  }
  @Override
  public void insertAll(List<MessageStatusEntity> records) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    final SqliteDatabase db = this.database.openHelper.getWritableDatabase();
    this.database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, none are kept. An empty
      // list commits with no rows written.
      this.insertAdapter.insert(records);
      this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
  @Override
  public int updateMessageStatus(final String messageId, final String memberId, final MessageStatus status) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt =this.updateDeliveredStatement.acquire();
    int _argIndex = 1;
    // The same code is bound to both placeholders, so the row is set to the code only when its
    // stored value is lower. With a stored value of 1 and a status code of 3 the row becomes 3 and
    // 1 is returned; with a stored 3 and a code of 1 nothing changes and 0 is returned. A null
    // status binds -1, which leaves every row at -1 or above untouched.
    stmt.bindLong(_argIndex, (status != null) ? status.code : -1);
    _argIndex = (_argIndex = 2);
    stmt.bindLong(_argIndex, (status != null) ? status.code : -1);
    _argIndex = _argIndex + 1;
    // A null message or member id binds NULL, which equals nothing, so no row is updated.
    if (messageId == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, messageId);
    }
    _argIndex = _argIndex + 1;
    if (memberId == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, memberId);
    }
    this.database.assertNotMainThread();
    final SqliteDatabase db = this.database.openHelper.getWritableDatabase();
    this.database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      final int _result = stmt.executeUpdateDelete();
      this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // hand the cached statement back to the shared holder
      this.updateDeliveredStatement.release(stmt);
    }
  }

  @Override
  public int deleteByMessage(String messageId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteByMessageStatement.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, messageId);
    }
    this.database.assertNotMainThread();
    final SqliteDatabase db = this.database.openHelper.getWritableDatabase();
    this.database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      // Returns how many status rows the message had; a message never stored returns 0.
      final int _result = stmt.executeUpdateDelete();
      this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteByMessageStatement.release(stmt);
    }
  }

  @Override
  public int deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
    this.database.assertNotMainThread();
    final SqliteDatabase db = this.database.openHelper.getWritableDatabase();
    this.database.invalidationTracker.syncTriggers(db);
    db.beginTransaction();
    try {
      final int _result = stmt.executeUpdateDelete();
      this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(stmt);
    }
  }

  @Override
  public int countBelowStatus(final String key, final int data) {
    // Counts the rows of one message whose delivered value is below the given code; for three
    // recipients at 0, 2 and 3 and a code of 3, the result is 2.
    final String _sql = "SELECT count(id) FROM BongaGroupMessageStatus where delivered < ? AND message_id = ?";
    final SqlQuery statement = SqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // binding types: 1 = null, 2 = long, 4 = string
    statement.bindingTypes[_argIndex] = 2;
    // The int code is widened to a long binding.
    statement.longBindings[_argIndex] = data;
    _argIndex = 2;
    if (key == null) {
      statement.bindingTypes[_argIndex] = 1;
    } else {
      statement.bindingTypes[_argIndex] = 4;
      statement.stringBindings[_argIndex] = key;
    }
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = this.database.openHelper.getWritableDatabase().query(statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A count query always yields one row, so this branch only guards a cursor that has none
        // and reports 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

}
