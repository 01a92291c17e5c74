/*
 * Stores and reads payment rows of the KapuTransaction table as ChatGroupKey objects. The
 * constructor compiles an insert adapter that skips conflicting rows and an update adapter that
 * rewrites a row by id. insertTransaction runs the insert inside a transaction after syncing the
 * invalidation triggers. Two reads select rows by wallet jid, and one of them also filters by
 * direction type. Each read binds its arguments into an SqlQuery at once, passes a Callable that
 * maps every cursor row to a ChatGroupKey to LiveQueryHelper or Observable.fromCallable, and frees
 * the query in that Callable's finalize.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;

public final class KapuTransactionDaoImpl implements TransactionDao {
  final AppDatabase __db;

  /**
   * Built once in the constructor and used by insertTransaction for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfKapuTransaction;

  /**
   * Built once in the constructor as the update path for a row found by id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKapuTransaction;

  public KapuTransactionDaoImpl(final AppDatabase __db) {
    this.__db = __db;
    // Binds twelve columns in the order of the INSERT list. nullif(?, 0) turns an id of 0 into
    // NULL, which lets SQLite assign a new key if id is an integer primary key, while any other
    // id, for example 42, is stored as given. OR IGNORE skips a conflicting row silently, with no
    // exception and no change.
    this.__insertionAdapterOfKapuTransaction = new EntityInsertionAdapter<ChatGroupKey>(__db) {
      @Override
      public final String createQuery() {
        return "INSERT OR IGNORE INTO `KapuTransaction`(`id`,`transaction_id`,`wallet_id`,`wallet_jid`,`timestamp`,`amount`,`type`,`account_name`,`user_uid`,`transaction_reference`,`payment_status`,`avatar_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final ChatGroupKey entity) {
        // id is bound with bindLong and has no null check; the nullif in the SQL, not this code,
        // decides whether 0 becomes NULL.
        statement.bindLong(1, entity.id);
        if (entity.transactionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.transactionId);
        }
        if (entity.walletId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.walletId);
        }
        if (entity.jid == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.jid);
        }
        // The Date is stored as epoch milliseconds from getTime(), and a null date becomes SQL
        // NULL; for example, a Date 1500 ms after the epoch is stored as 1500.
        final Date _createdAt = entity.createdAt;
        final Long _tmp;
        if (_createdAt != null) {
          _tmp = _createdAt.getTime();
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        // groupId is written to the amount column, and both reads take it back from that same
        // column, so the pair holds on the round trip.
        if (entity.groupId == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.groupId);
        }
        // The enum is stored as its name() text and read back with valueOf, so renaming a
        // TransactionDirection constant makes valueOf throw for rows stored under the old name.
        // type must be non-null here, or name() throws.
        final String _tmp_1 = entity.type.name();
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.accountName == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.accountName);
        }
        if (entity.userUid == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.userUid);
        }
        if (entity.transactionReference == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.transactionReference);
        }
        if (entity.paymentStatus == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.paymentStatus);
        }
        if (entity.avatarUrl == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.avatarUrl);
        }
      }
    };
    // Rewrites all twelve columns of the row whose id equals entity.id; id is bound at 1 and again
    // at 13 for the WHERE, so the row is found by its own id and keeps it. Unlike insert, this
    // path does not turn 0 into NULL, so an id of 0 matches only a row stored with id 0.
    this.__updateAdapterOfKapuTransaction = new EntityDeletionOrUpdateAdapter<ChatGroupKey>(__db) {
      @Override
      public final String createQuery() {
        return "UPDATE OR ABORT `KapuTransaction` SET `id` = ?,`transaction_id` = ?,`wallet_id` = ?,`wallet_jid` = ?,`timestamp` = ?,`amount` = ?,`type` = ?,`account_name` = ?,`user_uid` = ?,`transaction_reference` = ?,`payment_status` = ?,`avatar_url` = ? WHERE `id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final ChatGroupKey entity) {
        statement.bindLong(1, entity.id);
        if (entity.transactionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.transactionId);
        }
        if (entity.walletId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.walletId);
        }
        if (entity.jid == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.jid);
        }
        final Date _createdAt = entity.createdAt;
        final Long _tmp;
        if (_createdAt != null) {
          _tmp = _createdAt.getTime();
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        if (entity.groupId == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.groupId);
        }
        final String _tmp_1 = entity.type.name();
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.accountName == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.accountName);
        }
        if (entity.userUid == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.userUid);
        }
        if (entity.transactionReference == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.transactionReference);
        }
        if (entity.paymentStatus == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.paymentStatus);
        }
        if (entity.avatarUrl == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.avatarUrl);
        }
        statement.bindLong(13, entity.id);
      }
    };
  }

  @Override
  public void insertTransaction(final ChatGroupKey transaction) {
    // Same order as the other writes: thread checks, trigger sync, then the transaction. With OR
    // IGNORE a duplicate does not throw, so the transaction is marked successful even when nothing
    // was inserted.
    __db.assertNotMainThread();
    __db.assertNotSuspendingTransaction();
    final SqliteDatabase _database = __db.openHelper.createTransaction();
    __db.invalidationTracker.syncTriggers(_database);
    _database.beginTransaction();
    try {
      __insertionAdapterOfKapuTransaction.insert(transaction);
      __db.openHelper.createTransaction().setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<ChatGroupKey>> getTransactionsForWallet(final String jid) {
    // A null jid binds NULL, and wallet_jid = NULL matches nothing, so that call yields an empty
    // list.
    final String _sql = "SELECT * FROM KapuTransaction WHERE wallet_jid = ?";
    // The 1 is the number of arguments; bindingTypes and stringBindings are indexed from 1, like
    // the SQL placeholders.
    final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binding type 1 marks a null argument, 4 a string argument
    if (jid == null) {
      _statement.bindingTypes[_argIndex] = 1;
    } else {
      _statement.bindingTypes[_argIndex] = 4;
      // The string is stored in the query now, so the jid is fixed for every later run of the
      // Callable.
      _statement.stringBindings[_argIndex] = jid;
    }
    // The table name goes in alongside the Callable and names the table the query reads; the
    // Callable runs the query and maps the rows each time it is called.
    return LiveQueryHelper.create(__db, new String[] {"KapuTransaction"}, new Callable<List<ChatGroupKey>>() {
      @Override
      public final List<ChatGroupKey> call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        final SqliteDatabase _conn = __db.openHelper.createTransaction();
        final Cursor _cursor = _conn.query(_statement);
        try {
          // Indices are found by name on each run, so the column order of SELECT * does not
          // matter, but a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_jid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The amount column's index feeds groupId, matching the column the adapters write
          // groupId to.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uid");
          final int _cursorIndexOfTransactionReference = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_reference");
          final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_status");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          // getCount only sizes the list. moveToNext starts before the first row, so an empty
          // result gives an empty list, never null.
          final List<ChatGroupKey> _result = new ArrayList<ChatGroupKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatGroupKey _item;
            _item = new ChatGroupKey();
            // id is read with getLong and has no isNull check, since rows get a key on insert.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final Long _tmpWalletId;
            // The isNull check keeps a stored NULL as a null Long instead of whatever getLong
            // would return; for example, a row with no wallet_id yields walletId null.
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
            }
            _item.walletId = _tmpWalletId;
            _item.jid = _cursor.getString(_cursorIndexOfJid);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // The stored milliseconds, or null, are turned back into the Date field by
            // DateConverter.toDate.
            _item.createdAt = DateConverter.toDate(_tmp);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.groupId = _tmpGroupId;
            // valueOf throws on a NULL or unknown type string, which fails the whole read rather
            // than skipping that row.
            _item.type = TransactionDirection.valueOf(_cursor.getString(_cursorIndexOfType));
            _item.accountName = _cursor.getString(_cursorIndexOfAccountName);
            _item.userUid = _cursor.getString(_cursorIndexOfUserId);
            _item.transactionReference = _cursor.getString(_cursorIndexOfTransactionReference);
            _item.paymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the SqlQuery when the Callable is garbage collected, so it stays bound across
      // repeated runs until then.
      @Override
      protected final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ChatGroupKey>> getTransactionsForWalletOfType(final String jid,
      final TransactionDirection txType) {
    // Both arguments are bound before the Observable is built: 1 is the jid and 2 is the type's
    // name.
    final String _sql = "SELECT * FROM KapuTransaction WHERE wallet_jid = ? AND type = ?";
    final SqlQuery _statement = SqlQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // binding type 1 marks a null argument, 4 a string argument
    if (jid == null) {
      _statement.bindingTypes[_argIndex] = 1;
    } else {
      _statement.bindingTypes[_argIndex] = 4;
      _statement.stringBindings[_argIndex] = jid;
    }
    _argIndex = 2;
    // txType must be non-null, or name() throws here, at call time rather than on subscription.
    final String _tmp = txType.name();
    if (_tmp == null) {
      _statement.bindingTypes[_argIndex] = 1;
    } else {
      _statement.bindingTypes[_argIndex] = 4;
      _statement.stringBindings[_argIndex] = _tmp;
    }
    // Observable.fromCallable runs the query once per subscription, emits that single list and
    // completes, so rows inserted later are not pushed to existing subscribers.
    return Observable.fromCallable(new Callable<List<ChatGroupKey>>() {
      @Override
      public final List<ChatGroupKey> call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        final SqliteDatabase _conn = __db.openHelper.createTransaction();
        final Cursor _cursor = _conn.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_jid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uid");
          final int _cursorIndexOfTransactionReference = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_reference");
          final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_status");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final List<ChatGroupKey> _result = new ArrayList<ChatGroupKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatGroupKey _item;
            _item = new ChatGroupKey();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final Long _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
            }
            _item.walletId = _tmpWalletId;
            _item.jid = _cursor.getString(_cursorIndexOfJid);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = DateConverter.toDate(_tmp);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.groupId = _tmpGroupId;
            _item.type = TransactionDirection.valueOf(_cursor.getString(_cursorIndexOfType));
            _item.accountName = _cursor.getString(_cursorIndexOfAccountName);
            _item.userUid = _cursor.getString(_cursorIndexOfUserId);
            _item.transactionReference = _cursor.getString(_cursorIndexOfTransactionReference);
            _item.paymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when valueOf or a column lookup
          // throws partway through the rows.
          _cursor.close();
        }
      }

      // Releases the query only when the Callable is collected, so each resubscription reuses the
      // same two bindings.
      @Override
      protected final void finalize() {
        _statement.release();
      }
    });
  }
}
