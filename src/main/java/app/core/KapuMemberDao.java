/*
 * Maps GroupMember objects to and from rows of the KapuMember table through SQL on the
 * AppDatabase. The constructor builds three statement adapters that bind the member's seven
 * columns in one fixed order, and the write methods run these adapters inside a transaction opened
 * on the shared openHelper. The two read methods bind their ids into a pooled SqlQuery up front
 * and return lazy Rx sources whose callable runs the query on each subscription, turning each row
 * back into a GroupMember. Reads and writes both refuse to run on the main thread.
 */
package app.core;
import io.reactivex.Maybe;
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

public final class KapuMemberDao implements InviteDao {
   /**
    * Read again inside every callable, so a query runs against this instance at the moment it is
    * subscribed.
    */
   final AppDatabase database;
   /**
    * Used by insertInvite: a row whose key already exists is replaced rather than rejected.
    */
   private final EntityInsertionAdapter insertReplaceAdapter;
   /**
    * Used by updateInvites: a conflicting row makes the statement fail instead of overwriting.
    */
   private final EntityInsertionAdapter insertAbortAdapter;
   /**
    * Used by deleteInvite; it binds the id twice, once as a column value and once for the WHERE
    * match.
    */
   private final EntityDeletionOrUpdateAdapter updateAdapter;

   /**
    * The adapters are built once; each SQL string and its bind method must stay in step, since
    * every ? is filled by its position number.
    */
   public KapuMemberDao(AppDatabase __db) {
      this.database = __db;
      this.insertReplaceAdapter = new EntityInsertionAdapter(__db) {
         @Override
         public final String createQuery() {
            return "INSERT OR REPLACE INTO `KapuMember`(`id`,`wallet_id`,`contact_id`,`requested_amount`,`role`,`updated_at`,`created_at`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public final void bind(SupportSQLiteStatement statement, Object item) {
            // The cast assumes every item handed to this adapter is a GroupMember; anything else
            // throws ClassCastException.
            GroupMember entity = (GroupMember) item;
            // Nullable Long fields bind SQL NULL when unset, so positions 1 to 7 always line up
            // with the column list.
            if (entity.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.id);
            }

            if (entity.walletId == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.walletId);
            }

            if (entity.contactId == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.contactId);
            }

            statement.bindLong(4, entity.requestedAmount);
            // role must be non-null, because name() is called before any check; the constant's
            // name is what the readers later parse with valueOf, so renaming a constant breaks
            // reading rows already stored.
            String _tmp = entity.role.name();
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _tmp);
            }

            // Dates are stored as epoch milliseconds from getTime(), and a missing date binds
            // NULL.
            Long _tmp_1 = null;
            if (entity.updatedAt != null) {
               _tmp_1 = entity.updatedAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmp_1);
            }

            // Reset before createdAt so an updatedAt value cannot carry over into column 7 when
            // createdAt is null.
            _tmp_1 = null;
            if (entity.createdAt != null) {
               _tmp_1 = entity.createdAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp_1);
            }

         }
      };
      this.insertAbortAdapter = new EntityInsertionAdapter(__db) {
         @Override
         public final String createQuery() {
            return "INSERT OR ABORT INTO `KapuMember`(`id`,`wallet_id`,`contact_id`,`requested_amount`,`role`,`updated_at`,`created_at`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public final void bind(SupportSQLiteStatement statement, Object item) {
            GroupMember entity = (GroupMember) item;
            if (entity.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.id);
            }

            if (entity.walletId == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.walletId);
            }

            if (entity.contactId == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.contactId);
            }

            statement.bindLong(4, entity.requestedAmount);
            String _tmp = entity.role.name();
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _tmp);
            }

            Long _tmp_1 = null;
            if (entity.updatedAt != null) {
               _tmp_1 = entity.updatedAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmp_1);
            }

            _tmp_1 = null;
            if (entity.createdAt != null) {
               _tmp_1 = entity.createdAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp_1);
            }

         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         public final String createQuery() {
            // With OR REPLACE, if the new values collide with another row's unique key, that row
            // is removed instead of the update failing.
            return "UPDATE OR REPLACE `KapuMember` SET `id` = ?,`wallet_id` = ?,`contact_id` = ?,`requested_amount` = ?,`role` = ?,`updated_at` = ?,`created_at` = ? WHERE `id` = ?";
         }

         @Override
         public final void bind(SupportSQLiteStatement statement, Object item) {
            GroupMember entity = (GroupMember) item;
            if (entity.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.id);
            }

            if (entity.walletId == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.walletId);
            }

            if (entity.contactId == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.contactId);
            }

            statement.bindLong(4, entity.requestedAmount);
            String _tmp = entity.role.name();
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _tmp);
            }

            Long _tmp_1 = null;
            if (entity.updatedAt != null) {
               _tmp_1 = entity.updatedAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmp_1);
            }

            _tmp_1 = null;
            if (entity.createdAt != null) {
               _tmp_1 = entity.createdAt.getTime();
            }

            if (_tmp_1 == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp_1);
            }

            // Position 8 feeds the WHERE clause; with a null id, id = NULL matches no row, so
            // nothing is updated.
            if (entity.id == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.id);
            }

         }
      };
   }

   @Override
   public final long insertInvite(GroupMember kapuMember) {
      // The checks come first so a call from the main thread or from inside a suspending
      // transaction fails before any transaction is opened.
      this.database.assertNotSuspendingTransaction();
      AppDatabase _db = this.database;
      _db.assertNotMainThread();
      DatabaseTransaction _transaction = _db.openHelper.getTransaction();
      // Triggers are synced before begin so the invalidation tracker sees this write to the table.
      _db.invalidationTracker.syncTriggers(_transaction);
      _transaction.begin();

      long id;
      try {
         // Returns the new row's id; with REPLACE, an existing row holding the same key is deleted
         // and the new one inserted.
         id = this.insertReplaceAdapter.insertAndReturnId(kapuMember);
         // Success is marked only after the insert returns, so an exception skips it and the
         // transaction is not committed.
         this.database.openHelper.getTransaction().setTransactionSuccessful();
      } finally {
         // Runs on both paths so the transaction is always closed, even when the insert throws.
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public final void updateInvites(List<GroupMember> invites) {
      this.database.assertNotSuspendingTransaction();
      AppDatabase _db = this.database;
      _db.assertNotMainThread();
      DatabaseTransaction _transaction = _db.openHelper.getTransaction();
      _db.invalidationTracker.syncTriggers(_transaction);
      _transaction.begin();

      try {
         // All members go in one transaction: if any row hits a conflict, OR ABORT throws, success
         // is never marked, and none of the list is kept. An empty list inserts nothing and
         // commits.
         this.insertAbortAdapter.insert(invites);
         this.database.openHelper.getTransaction().setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final void deleteInvite(GroupMember invite) {
      this.database.assertNotSuspendingTransaction();
      AppDatabase _db = this.database;
      _db.assertNotMainThread();
      DatabaseTransaction _transaction = _db.openHelper.getTransaction();
      _db.invalidationTracker.syncTriggers(_transaction);
      _transaction.begin();

      try {
         // Runs the update statement keyed by this member's id; an id that matches no row changes
         // nothing.
         this.updateAdapter.handle(invite);
         this.database.openHelper.getTransaction().setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final Observable<List<GroupMember>> getInvitesForMembership(Long walletId) {
      // The second argument is the number of placeholders; binding slots are 1-based to match the
      // ? positions.
      final SqlQuery query = SqlQuery.acquire("SELECT * FROM KapuMember WHERE wallet_id = ?", 1);
      // binding type 1 marks a null argument, 2 a long one
      if (walletId == null) {
         query.bindingTypes[1] = 1;
      } else {
         // Example: walletId 7 puts type 2 and value 7 in slot 1, so the query reads wallet_id =
         // 7.
         long value = walletId;
         query.bindingTypes[1] = 2;
         query.longBindings[1] = value;
      }

      // fromCallable defers the query to subscription time and emits one list per subscription;
      // later changes to the table are not pushed.
      return Observable.fromCallable(new Callable<List<GroupMember>>() {
         @Override
         public final List<GroupMember> call() throws Exception {
            AppDatabase _db = database;
            // These checks run on the subscribing thread, so the caller must subscribe on a
            // background scheduler.
            _db.assertNotMainThread();
            _db.assertNotSuspendingTransaction();
            Cursor _cursor = _db.openHelper.getTransaction().query(query);

            List<GroupMember> items;
            try {
               // Columns are looked up by name once per query; a missing column throws before any
               // row is read.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
               int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
               int _cursorIndexOfRequestedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "requested_amount");
               int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
               int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
               // Sized from the row count so the list does not grow while it fills.
               List<GroupMember> _result = new ArrayList<>(_cursor.getCount());

               // The cursor starts before the first row, so an empty result skips the loop and
               // returns an empty list.
               while(_cursor.moveToNext()) {
                  GroupMember _item = new GroupMember();
                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  _item.id = _tmpId;
                  Long _tmpWalletId;
                  if (_cursor.isNull(_cursorIndexOfWalletId)) {
                     _tmpWalletId = null;
                  } else {
                     _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                  }

                  _item.walletId = _tmpWalletId;
                  Long _tmpContactId;
                  if (_cursor.isNull(_cursorIndexOfContactId)) {
                     _tmpContactId = null;
                  } else {
                     _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                  }

                  _item.contactId = _tmpContactId;
                  _item.requestedAmount = _cursor.getLong(_cursorIndexOfRequestedAmount);
                  // valueOf throws on a name that matches no MemberRole constant, and that fails
                  // the whole emission.
                  _item.role = GroupMember.MemberRole.valueOf(_cursor.getString(_cursorIndexOfRole));
                  Date _tmpUpdatedAt;
                  Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  }

                  // A NULL column passes null into DateConverter.toDate rather than a zero
                  // timestamp.
                  _tmpUpdatedAt = DateConverter.toDate(_tmp);
                  _item.updatedAt = _tmpUpdatedAt;
                  Date _tmpCreatedAt;
                  Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                  }

                  _tmpCreatedAt = DateConverter.toDate(_tmp_1);
                  _item.createdAt = _tmpCreatedAt;
                  _result.add(_item);
               }

               items = _result;
            } finally {
               // Closed in finally so a conversion error still releases the cursor.
               _cursor.close();
            }

            return items;
         }

         @Override
         protected final void finalize() {
            // The pooled query goes back only when this callable is collected, so its bindings
            // stay valid for every resubscription until then.
            query.release();
         }
      });
   }

   @Override
   public final Maybe<GroupMember> getInvite(Long contactId, Long walletId) {
      // Two placeholders: slot 1 is contact_id and slot 2 is wallet_id, in the order they appear
      // in the SQL.
      final SqlQuery query = SqlQuery.acquire("SELECT * FROM KapuMember WHERE contact_id = ? AND wallet_id = ?", 2);
      // binding type 1 marks a null argument, 2 a long one
      if (contactId == null) {
         query.bindingTypes[1] = 1;
      } else {
         long value = contactId;
         query.bindingTypes[1] = 2;
         query.longBindings[1] = value;
      }

      if (walletId == null) {
         query.bindingTypes[2] = 1;
      } else {
         long value = walletId;
         query.bindingTypes[2] = 2;
         query.longBindings[2] = value;
      }

      // A null return from the callable makes the Maybe complete without a value instead of
      // erroring.
      return Maybe.fromCallable(new Callable<GroupMember>() {
         @Override
         public final GroupMember call() throws Exception {
            AppDatabase _db = database;
            _db.assertNotMainThread();
            _db.assertNotSuspendingTransaction();
            Cursor _cursor = _db.openHelper.getTransaction().query(query);

            GroupMember member;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
               int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
               int _cursorIndexOfRequestedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "requested_amount");
               int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
               int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
               GroupMember _result;
               // Only the first row is read; if several rows share this contact and wallet, the
               // rest are ignored.
               if (_cursor.moveToFirst()) {
                  _result = new GroupMember();
                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  _result.id = _tmpId;
                  Long _tmpWalletId;
                  if (_cursor.isNull(_cursorIndexOfWalletId)) {
                     _tmpWalletId = null;
                  } else {
                     _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                  }

                  _result.walletId = _tmpWalletId;
                  Long _tmpContactId;
                  if (_cursor.isNull(_cursorIndexOfContactId)) {
                     _tmpContactId = null;
                  } else {
                     _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                  }

                  _result.contactId = _tmpContactId;
                  _result.requestedAmount = _cursor.getLong(_cursorIndexOfRequestedAmount);
                  _result.role = GroupMember.MemberRole.valueOf(_cursor.getString(_cursorIndexOfRole));
                  Date _tmpUpdatedAt;
                  Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  }

                  _tmpUpdatedAt = DateConverter.toDate(_tmp);
                  _result.updatedAt = _tmpUpdatedAt;
                  Date _tmpCreatedAt;
                  Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                  }

                  _tmpCreatedAt = DateConverter.toDate(_tmp_1);
                  _result.createdAt = _tmpCreatedAt;
               } else {
                  // No matching row yields null, which becomes an empty Maybe.
                  _result = null;
               }

               member = _result;
            } finally {
               _cursor.close();
            }

            return member;
         }

         @Override
         protected final void finalize() {
            query.release();
         }
      });
   }
}
