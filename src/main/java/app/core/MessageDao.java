/*
 * Reads and writes rows of the BongaMessage SQLite table as MessageDetails objects. The
 * constructor builds an insert adapter, a delete adapter, an update adapter and several reusable
 * single-purpose statements, all on the same AppDatabase. Each write checks the calling thread and
 * transaction state, opens a transaction on the database's helper, runs an adapter or acquired
 * statement, marks success and ends the transaction in a finally block, then returns any acquired
 * statement. Reads bind their arguments into a SqlQuery first and defer the cursor work to a
 * Callable wrapped in a Maybe or Flowable. Paged reads instead hand the query to
 * DirectMessageDataSourceFactory, and one synchronous read returns a single date.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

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
import androidx.room.util.StringUtil;

public final class MessageDao
  implements GroupDao
{
  /**
   * Package-visible. DirectMessageDataSourceFactory reads it directly, so paged sources run on the
   * same database as the writes in this class.
   */
  final AppDatabase db;
  /**
   * Writes all 27 columns with INSERT OR REPLACE. Its bind slot numbers must stay aligned with the
   * column list returned by its createQuery.
   */
  private final EntityInsertionAdapter insertAdapter;
  /**
   * Deletes by message_id alone. No other field of the passed object is read.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;
  /**
   * Rewrites all 27 columns of the row matched by message_id, using 28 bind slots in total.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;
  /**
   * Sets is_delivered for one id only when the new code is higher than the stored one. See
   * updateDeliveryStatus.
   */
  private final SharedSQLiteStatement updateDeliveredStatement;
  private final SharedSQLiteStatement updateMineDeliveredStatement;
  /**
   * Sets media_status, media_path and media_thumb_path together for one message id.
   */
  private final SharedSQLiteStatement updateMediaStatement;
  /**
   * Sets media_status and media_local_path together for one message id.
   */
  private final SharedSQLiteStatement updateMediaLocalPathStatement;
  /**
   * Sets only media_local_thumb_path for one message id.
   */
  private final SharedSQLiteStatement updateMediaLocalThumbStatement;
  /**
   * Sets only the metadata column for one message id.
   */
  private final SharedSQLiteStatement updateMetadataStatement;
  /**
   * Deletes every row in the table, with no WHERE clause.
   */
  private final SharedSQLiteStatement deleteAllStatement;
  
  /**
   * Builds every adapter and statement against the given database and keeps the database for the
   * thread checks and transactions in each method. No SQL runs in the constructor.
   */
  public MessageDao(AppDatabase paramAppDatabase)
  {
    db = paramAppDatabase;
    // The anonymous adapter supplies the INSERT text and a bind method that copies one
    // MessageDetails into slots 1 to 27.
    insertAdapter = new EntityInsertionAdapter(paramAppDatabase)
    {
      @Override
      public final void bind(SupportSQLiteStatement paramAnonymousSqliteStatement, Object paramAnonymousObject)
      {
        // The cast is unchecked. Any object other than a MessageDetails throws ClassCastException
        // before anything is bound.
        MessageDetails localMessageDetails = (MessageDetails)paramAnonymousObject;
        String str = localMessageDetails.messageId;
        // j starts at 1 and is cleared only when isMine is false. That gives the 1 or 0 bound to
        // slot 8 further down.
        int j = 1;
        int i;
        // Each nullable string field follows this pattern. A null binds SQL NULL; otherwise the
        // string goes into the slot that matches its column position in the INSERT list.
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(1);
        } else {
          paramAnonymousSqliteStatement.bindString(1, localMessageDetails.messageId);
        }
        str = localMessageDetails.messageBody;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(2);
        } else {
          paramAnonymousSqliteStatement.bindString(2, localMessageDetails.messageBody);
        }
        str = localMessageDetails.messageFrom;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(3);
        } else {
          paramAnonymousSqliteStatement.bindString(3, localMessageDetails.messageFrom);
        }
        str = localMessageDetails.messageTo;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(4);
        } else {
          paramAnonymousSqliteStatement.bindString(4, localMessageDetails.messageTo);
        }
        str = localMessageDetails.mediaPath;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(5);
        } else {
          paramAnonymousSqliteStatement.bindString(5, localMessageDetails.mediaPath);
        }
        // Delivery status is stored as its numeric code, and a null status becomes -1. For
        // example, a status whose code is 2 binds 2, while no status binds -1. A -1 row satisfies
        // the is_delivered <= 0 filters used by findUndelivered.
        Object localObject = localMessageDetails.deliveryStatus;
        if (localObject != null) {
          i = ((MessageStatus)localObject).code;
        } else {
          i = -1;
        }
        paramAnonymousSqliteStatement.bindLong(6, i);
        // Booleans are stored as integers: true binds 1 and false binds 0.
        if (localMessageDetails.isMedia) {
          i = 1;
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(7, i);
        if (!localMessageDetails.isMine) {
          j = 0;
        }
        paramAnonymousSqliteStatement.bindLong(8, j);
        // The date is stored as epoch milliseconds from Date.getTime. A null date stays SQL NULL
        // rather than 0. SQLite sorts NULL lowest, so under ORDER BY message_date DESC those rows
        // come last.
        localObject = localMessageDetails.messageDate;
        if (localObject != null) {
          localObject = Long.valueOf(((Date)localObject).getTime());
        } else {
          localObject = null;
        }
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(9);
        } else {
          paramAnonymousSqliteStatement.bindLong(9, ((Long)localObject).longValue());
        }
        localObject = localMessageDetails.trackingId;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(10);
        } else {
          paramAnonymousSqliteStatement.bindString(10, localMessageDetails.trackingId);
        }
        // The transaction type goes into the bonga_message_type column as the intValue of its
        // code. A null type binds 0, the same number a type with code 0 stores, so once written
        // the two look alike.
        localObject = localMessageDetails.transactionType;
        if (localObject != null) {
          i = ((TransactionType)localObject).code.intValue();
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(11, i);
        localObject = localMessageDetails.amount;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(12);
        } else {
          paramAnonymousSqliteStatement.bindString(12, localMessageDetails.amount);
        }
        // The message type goes into the media_type column by enum ordinal. The stored value
        // therefore depends on the declaration order of the MessageType constants, and reordering
        // them changes what existing rows mean. A null type binds 0, the ordinal of the first
        // constant.
        localObject = localMessageDetails.messageType;
        if (localObject != null) {
          i = ((MessageType)localObject).ordinal();
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(13, i);
        localObject = localMessageDetails.mediaThumbPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(14);
        } else {
          paramAnonymousSqliteStatement.bindString(14, localMessageDetails.mediaThumbPath);
        }
        localObject = localMessageDetails.mediaLocalPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(15);
        } else {
          paramAnonymousSqliteStatement.bindString(15, localMessageDetails.mediaLocalPath);
        }
        localObject = localMessageDetails.mediaLocalThumbPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(16);
        } else {
          paramAnonymousSqliteStatement.bindString(16, localMessageDetails.mediaLocalThumbPath);
        }
        localObject = localMessageDetails.mediaFileSize;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(17);
        } else {
          paramAnonymousSqliteStatement.bindString(17, localMessageDetails.mediaFileSize);
        }
        localObject = localMessageDetails.mediaDocType;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(18);
        } else {
          paramAnonymousSqliteStatement.bindString(18, localMessageDetails.mediaDocType);
        }
        // mediaStatus is a primitive int, so it is always bound directly and has no null branch.
        paramAnonymousSqliteStatement.bindLong(19, localMessageDetails.mediaStatus);
        localObject = localMessageDetails.lat;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(20);
        } else {
          paramAnonymousSqliteStatement.bindString(20, localMessageDetails.lat);
        }
        localObject = localMessageDetails.lng;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(21);
        } else {
          paramAnonymousSqliteStatement.bindString(21, localMessageDetails.lng);
        }
        localObject = localMessageDetails.locAddress;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(22);
        } else {
          paramAnonymousSqliteStatement.bindString(22, localMessageDetails.locAddress);
        }
        localObject = localMessageDetails.contactName;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(23);
        } else {
          paramAnonymousSqliteStatement.bindString(23, localMessageDetails.contactName);
        }
        localObject = localMessageDetails.contactPhone;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(24);
        } else {
          paramAnonymousSqliteStatement.bindString(24, localMessageDetails.contactPhone);
        }
        localObject = localMessageDetails.repliedStanzaId;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(25);
        } else {
          paramAnonymousSqliteStatement.bindString(25, localMessageDetails.repliedStanzaId);
        }
        // source is stored shifted down by one, with 0 kept as 0. For example, source 3 binds 2,
        // source 1 binds 0, and source 0 also binds 0.
        i = localMessageDetails.source;
        if (i != 0) {
          i -= 1;
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(26, i);
        // metadata fills the last slot, 27, matching the final column in the INSERT list.
        localObject = localMessageDetails.metadata;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(27);
        } else {
          paramAnonymousSqliteStatement.bindString(27, localMessageDetails.metadata);
        }
      }
      
      @Override
      public final String createQuery()
      {
        // The column order here defines the slot numbers used in bind: message_id is slot 1 and
        // metadata is slot 27. OR REPLACE means a row that clashes on a unique constraint is
        // replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `BongaMessage`(`message_id`,`message_body`,`message_from`,`message_to`,`media_path`,`is_delivered`,`is_media`,`is_mine`,`message_date`,`tracking_Id`,`bonga_message_type`,`amount`,`media_type`,`media_thumb_path`,`media_local_path`,`media_local_thumb_path`,`media_file_size`,`media_doc_type`,`media_status`,`lat`,`lng`,`loc_address`,`contact_name`,`contact_phone`,`replied_stanza_id`,`source`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The anonymous adapter binds only the message id into the single placeholder of its DELETE.
    deleteAdapter = new EntityDeletionOrUpdateAdapter(paramAppDatabase)
    {
      @Override
      public final void bind(SupportSQLiteStatement paramAnonymousSqliteStatement, Object paramAnonymousObject)
      {
        MessageDetails localMessageDetails = (MessageDetails)paramAnonymousObject;
        String str = localMessageDetails.messageId;
        // A null id binds NULL, and message_id = NULL never matches in SQL. Deleting an object
        // without an id therefore removes nothing.
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(1);
        } else {
          paramAnonymousSqliteStatement.bindString(1, localMessageDetails.messageId);
        }
      }
      
      @Override
      public final String createQuery()
      {
        return "DELETE FROM `BongaMessage` WHERE `message_id` = ?";
      }
    };
    // Uses the same bindings as the insert adapter for slots 1 to 27, plus the message id again in
    // slot 28 for the WHERE clause.
    updateAdapter = new EntityDeletionOrUpdateAdapter(paramAppDatabase)
    {
      @Override
      public final void bind(SupportSQLiteStatement paramAnonymousSqliteStatement, Object paramAnonymousObject)
      {
        // The same unchecked cast as on insert: only MessageDetails objects may be passed to
        // update.
        MessageDetails localMessageDetails = (MessageDetails)paramAnonymousObject;
        String str = localMessageDetails.messageId;
        int j = 1;
        int i;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(1);
        } else {
          paramAnonymousSqliteStatement.bindString(1, localMessageDetails.messageId);
        }
        str = localMessageDetails.messageBody;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(2);
        } else {
          paramAnonymousSqliteStatement.bindString(2, localMessageDetails.messageBody);
        }
        str = localMessageDetails.messageFrom;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(3);
        } else {
          paramAnonymousSqliteStatement.bindString(3, localMessageDetails.messageFrom);
        }
        str = localMessageDetails.messageTo;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(4);
        } else {
          paramAnonymousSqliteStatement.bindString(4, localMessageDetails.messageTo);
        }
        str = localMessageDetails.mediaPath;
        if (str == null) {
          paramAnonymousSqliteStatement.bindNull(5);
        } else {
          paramAnonymousSqliteStatement.bindString(5, localMessageDetails.mediaPath);
        }
        // Uses the same -1 fallback for a missing status as on insert, so a status written by
        // update encodes the same way as one written by insert.
        Object localObject = localMessageDetails.deliveryStatus;
        if (localObject != null) {
          i = ((MessageStatus)localObject).code;
        } else {
          i = -1;
        }
        paramAnonymousSqliteStatement.bindLong(6, i);
        // Stores booleans as 1 or 0, as on insert.
        if (localMessageDetails.isMedia) {
          i = 1;
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(7, i);
        if (!localMessageDetails.isMine) {
          j = 0;
        }
        paramAnonymousSqliteStatement.bindLong(8, j);
        // Stores the date as epoch milliseconds, or NULL when absent, as on insert.
        localObject = localMessageDetails.messageDate;
        if (localObject != null) {
          localObject = Long.valueOf(((Date)localObject).getTime());
        } else {
          localObject = null;
        }
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(9);
        } else {
          paramAnonymousSqliteStatement.bindLong(9, ((Long)localObject).longValue());
        }
        localObject = localMessageDetails.trackingId;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(10);
        } else {
          paramAnonymousSqliteStatement.bindString(10, localMessageDetails.trackingId);
        }
        // Uses the same transaction-type code mapping as on insert, with null stored as 0.
        localObject = localMessageDetails.transactionType;
        if (localObject != null) {
          i = ((TransactionType)localObject).code.intValue();
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(11, i);
        localObject = localMessageDetails.amount;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(12);
        } else {
          paramAnonymousSqliteStatement.bindString(12, localMessageDetails.amount);
        }
        // Uses the ordinal mapping again, so update and insert store the same value for a given
        // MessageType constant.
        localObject = localMessageDetails.messageType;
        if (localObject != null) {
          i = ((MessageType)localObject).ordinal();
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(13, i);
        localObject = localMessageDetails.mediaThumbPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(14);
        } else {
          paramAnonymousSqliteStatement.bindString(14, localMessageDetails.mediaThumbPath);
        }
        localObject = localMessageDetails.mediaLocalPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(15);
        } else {
          paramAnonymousSqliteStatement.bindString(15, localMessageDetails.mediaLocalPath);
        }
        localObject = localMessageDetails.mediaLocalThumbPath;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(16);
        } else {
          paramAnonymousSqliteStatement.bindString(16, localMessageDetails.mediaLocalThumbPath);
        }
        localObject = localMessageDetails.mediaFileSize;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(17);
        } else {
          paramAnonymousSqliteStatement.bindString(17, localMessageDetails.mediaFileSize);
        }
        localObject = localMessageDetails.mediaDocType;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(18);
        } else {
          paramAnonymousSqliteStatement.bindString(18, localMessageDetails.mediaDocType);
        }
        // Binds mediaStatus unconditionally, as on insert.
        paramAnonymousSqliteStatement.bindLong(19, localMessageDetails.mediaStatus);
        localObject = localMessageDetails.lat;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(20);
        } else {
          paramAnonymousSqliteStatement.bindString(20, localMessageDetails.lat);
        }
        localObject = localMessageDetails.lng;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(21);
        } else {
          paramAnonymousSqliteStatement.bindString(21, localMessageDetails.lng);
        }
        localObject = localMessageDetails.locAddress;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(22);
        } else {
          paramAnonymousSqliteStatement.bindString(22, localMessageDetails.locAddress);
        }
        localObject = localMessageDetails.contactName;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(23);
        } else {
          paramAnonymousSqliteStatement.bindString(23, localMessageDetails.contactName);
        }
        localObject = localMessageDetails.contactPhone;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(24);
        } else {
          paramAnonymousSqliteStatement.bindString(24, localMessageDetails.contactPhone);
        }
        localObject = localMessageDetails.repliedStanzaId;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(25);
        } else {
          paramAnonymousSqliteStatement.bindString(25, localMessageDetails.repliedStanzaId);
        }
        // Applies the same minus-one shift to source as on insert, so an updated row stores the
        // same source value an inserted one would.
        i = localMessageDetails.source;
        if (i != 0) {
          i -= 1;
        } else {
          i = 0;
        }
        paramAnonymousSqliteStatement.bindLong(26, i);
        localObject = localMessageDetails.metadata;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(27);
        } else {
          paramAnonymousSqliteStatement.bindString(27, localMessageDetails.metadata);
        }
        // Slot 28 is the WHERE key. Slot 1 writes message_id from the same field, so the update
        // rewrites the row whose id equals the object's current id and cannot move it to another
        // id. A null id matches nothing.
        localObject = localMessageDetails.messageId;
        if (localObject == null) {
          paramAnonymousSqliteStatement.bindNull(28);
        } else {
          paramAnonymousSqliteStatement.bindString(28, localMessageDetails.messageId);
        }
      }
      
      @Override
      public final String createQuery()
      {
        // OR ABORT makes a constraint violation abort this statement with an error, rather than
        // replacing or skipping rows.
        return "UPDATE OR ABORT `BongaMessage` SET `message_id` = ?,`message_body` = ?,`message_from` = ?,`message_to` = ?,`media_path` = ?,`is_delivered` = ?,`is_media` = ?,`is_mine` = ?,`message_date` = ?,`tracking_Id` = ?,`bonga_message_type` = ?,`amount` = ?,`media_type` = ?,`media_thumb_path` = ?,`media_local_path` = ?,`media_local_thumb_path` = ?,`media_file_size` = ?,`media_doc_type` = ?,`media_status` = ?,`lat` = ?,`lng` = ?,`loc_address` = ?,`contact_name` = ?,`contact_phone` = ?,`replied_stanza_id` = ?,`source` = ?,`metadata` = ? WHERE `message_id` = ?";
      }
    };
    // Takes the new status code twice: once as the value to set, and once as the bound in the
    // guard is_delivered < ?. A status therefore only ever moves to a higher code. For example, a
    // row at 1 updated with 2 changes to 2; the same row updated with 1 or 0 stays at 1.
    updateDeliveredStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage SET is_delivered = ? WHERE is_delivered < ? AND message_id = ?";
      }
    };
    updateMineDeliveredStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage SET is_delivered = ? WHERE is_mine AND is_delivered <= 0 AND bonga_message_type = ?";
      }
    };
    // Slots are 1 media_status, 2 media_path, 3 media_thumb_path and 4 message_id.
    updateMediaStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage set media_status = ?, media_path = ?, media_thumb_path = ? WHERE message_id = ?";
      }
    };
    // Slots are 1 media_status, 2 media_local_path and 3 message_id.
    updateMediaLocalPathStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage set media_status = ?, media_local_path = ? WHERE message_id = ?";
      }
    };
    // Slots are 1 media_local_thumb_path and 2 message_id.
    updateMediaLocalThumbStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage set media_local_thumb_path = ? WHERE message_id = ?";
      }
    };
    // Slots are 1 metadata and 2 message_id.
    updateMetadataStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "UPDATE BongaMessage set metadata = ? WHERE message_id = ?";
      }
    };
    // Has no placeholders, so the statement is executed as acquired, with nothing bound.
    deleteAllStatement = new SharedSQLiteStatement(paramAppDatabase)
    {
      @Override
      public final String createQuery()
      {
        return "DELETE FROM BongaMessage";
      }
    };
  }
  
  /**
   * Writes one message inside its own transaction. Success is marked only after the adapter
   * returns, so if the insert throws, the finally block ends the transaction without that mark and
   * the exception propagates.
   */
  @Override
  public final void insert(MessageDetails paramMessageDetails)
  {
    // The thread and transaction checks run before the transaction opens. A failing check leaves
    // no open transaction that would need ending.
    db.assertNotMainThread();
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    // The invalidation tracker receives the transaction before begin is called, so this step
    // precedes any write.
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      insertAdapter.insert(paramMessageDetails);
      // Reaches the transaction through openHelper.transaction() again rather than the local
      // variable, and is reached only if the insert did not throw.
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      // Runs on both the normal and the exception path, so the transaction begun above is always
      // ended.
      db.endTransaction();
    }
  }
  
  /**
   * Removes the row whose message_id equals the object's id, inside its own transaction.
   */
  @Override
  public final void delete(MessageDetails paramMessageDetails)
  {
    db.assertNotMainThread();
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // handle returns an affected-row count, which this method discards. A missing row gives the
      // caller no signal.
      deleteAdapter.handle(paramMessageDetails);
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
    }
  }
  
  /**
   * Rewrites the stored row that has this object's message id, inside its own transaction.
   */
  @Override
  public final void update(MessageDetails paramMessageDetails)
  {
    db.assertNotMainThread();
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // The row count from handle is discarded. An object whose id is not stored changes nothing
      // and raises nothing.
      updateAdapter.handle(paramMessageDetails);
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
    }
  }
  
  /**
   * Returns how many rows actually had their status raised. That is 0 when the id is unknown or
   * null, or when the stored code is already equal or higher.
   */
  @Override
  public final int updateDeliveryStatus(String paramString, MessageStatus paramMessageStatus)
  {
    db.assertNotMainThread();
    SupportSQLiteStatement localSqliteStatement = updateDeliveredStatement.acquire();
    int k;
    // A null status binds -1 into both slots, so it could only change a row stored below -1.
    if (paramMessageStatus != null) {
      k = paramMessageStatus.code;
    } else {
      k = -1;
    }
    localSqliteStatement.bindLong(1, k);
    if (paramMessageStatus != null) {
      k = paramMessageStatus.code;
    } else {
      k = -1;
    }
    localSqliteStatement.bindLong(2, k);
    // The message id goes last, into slot 3, matching the WHERE message_id = ? at the end of the
    // statement.
    if (paramString == null) {
      localSqliteStatement.bindNull(3);
    } else {
      localSqliteStatement.bindString(3, paramString);
    }
    // All binding happens before the transaction opens. The transaction wraps only the execute
    // call.
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // executeUpdateDelete returns the number of rows changed, and that count becomes the
      // method's result.
      int i = localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return i;
    }
    finally
    {
      // The transaction is ended first and the shared statement is released second. Both happen on
      // every path, so the statement is free for the next caller even when the update throws.
      db.endTransaction();
      SharedSQLiteStatement localStatement = updateDeliveredStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * The first string is the message id, although it binds to the last slot. The int goes to
   * media_status and the other two strings to media_path and media_thumb_path. A null path clears
   * its column to NULL rather than leaving it unchanged.
   */
  @Override
  public final void updateMediaPaths(String paramString1, int paramInt, String paramString2, String paramString3)
  {
    db.assertNotMainThread();
    // The acquired statement is exclusive to this call until it is released in the finally block.
    SupportSQLiteStatement localSqliteStatement = updateMediaStatement.acquire();
    localSqliteStatement.bindLong(1, paramInt);
    if (paramString2 == null) {
      localSqliteStatement.bindNull(2);
    } else {
      localSqliteStatement.bindString(2, paramString2);
    }
    if (paramString3 == null) {
      localSqliteStatement.bindNull(3);
    } else {
      localSqliteStatement.bindString(3, paramString3);
    }
    if (paramString1 == null) {
      localSqliteStatement.bindNull(4);
    } else {
      localSqliteStatement.bindString(4, paramString1);
    }
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // The affected-row count is ignored, so the caller gets no sign of whether any row matched
      // the id.
      localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      // The statement is released after the transaction ends, whether the update succeeded or
      // threw.
      db.endTransaction();
      SharedSQLiteStatement localStatement = updateMediaStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * Takes the message id, the new media_status and the new media_local_path. The id is bound last,
   * into slot 3.
   */
  @Override
  public final void updateMediaLocalPath(String paramString1, int paramInt, String paramString2)
  {
    db.assertNotMainThread();
    SupportSQLiteStatement localSqliteStatement = updateMediaLocalPathStatement.acquire();
    // The status int is bound as a long in slot 1.
    localSqliteStatement.bindLong(1, paramInt);
    if (paramString2 == null) {
      localSqliteStatement.bindNull(2);
    } else {
      localSqliteStatement.bindString(2, paramString2);
    }
    if (paramString1 == null) {
      localSqliteStatement.bindNull(3);
    } else {
      localSqliteStatement.bindString(3, paramString1);
    }
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // The row count is ignored, as in the other path updates.
      localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
      SharedSQLiteStatement localStatement = updateMediaLocalPathStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * Sets only media_local_thumb_path. The message id is the first argument but binds to slot 2.
   */
  @Override
  public final void updateMediaLocalThumbPath(String paramString1, String paramString2)
  {
    db.assertNotMainThread();
    SupportSQLiteStatement localSqliteStatement = updateMediaLocalThumbStatement.acquire();
    // A null thumbnail path stores NULL.
    if (paramString2 == null) {
      localSqliteStatement.bindNull(1);
    } else {
      localSqliteStatement.bindString(1, paramString2);
    }
    if (paramString1 == null) {
      localSqliteStatement.bindNull(2);
    } else {
      localSqliteStatement.bindString(2, paramString1);
    }
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
      SharedSQLiteStatement localStatement = updateMediaLocalThumbStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * Sets the metadata of one message. A null value stores NULL, which removes the row from
   * findConversationByTypes results because that query requires metadata NOT NULL.
   */
  @Override
  public final void updateMetadata(String paramString1, String paramString2)
  {
    db.assertNotMainThread();
    SupportSQLiteStatement localSqliteStatement = updateMetadataStatement.acquire();
    if (paramString2 == null) {
      localSqliteStatement.bindNull(1);
    } else {
      localSqliteStatement.bindString(1, paramString2);
    }
    if (paramString1 == null) {
      localSqliteStatement.bindNull(2);
    } else {
      localSqliteStatement.bindString(2, paramString1);
    }
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // The row count is ignored; an unknown id changes nothing.
      localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
      SharedSQLiteStatement localStatement = updateMetadataStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * Empties the whole table in one transaction and returns how many rows were removed, which is 0
   * for an empty table.
   */
  @Override
  public final int deleteAll()
  {
    db.assertNotMainThread();
    SupportSQLiteStatement localSqliteStatement = deleteAllStatement.acquire();
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    DatabaseTransaction localDatabaseTransaction = localAppDatabase.openHelper.transaction();
    localAppDatabase.invalidationTracker.onBeginTransaction(localDatabaseTransaction);
    localDatabaseTransaction.begin();
    try
    {
      // The count returned by executeUpdateDelete is the method's result.
      int i = localSqliteStatement.executeUpdateDelete();
      db.openHelper.transaction().setTransactionSuccessful();
      return i;
    }
    finally
    {
      db.endTransaction();
      SharedSQLiteStatement localStatement = deleteAllStatement;
      localStatement.release(localSqliteStatement);
    }
  }
  
  /**
   * Binds the two participants into both directions of the pair, so messages either user sent to
   * the other match, newest first by message_date. The query is not run here; it is passed to
   * DirectMessageDataSourceFactory, which builds paged sources from it.
   */
  @Override
  public final PageSource.Factory<Integer, MessageDetails> findConversation(String paramString1, String paramString2)
  {
    // The 4 passed to acquire is the number of argument slots, one per placeholder in the SQL.
    SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE (message_from = ? AND message_to = ?) OR (message_to = ? AND message_from = ?) ORDER BY message_date DESC", 4);
    // A null participant records only type code 1 and stores no string, which binds NULL. Because
    // message_from = NULL is never true in SQL, a null participant matches no rows.
    if (paramString1 == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString1;
    }
    if (paramString2 == null) {
      localSqlQuery.argTypes[2] = 1;
    } else {
      localSqlQuery.argTypes[2] = 4;
      localSqlQuery.stringArgs[2] = paramString2;
    }
    // Slots 3 and 4 repeat the same two values in the reverse direction. For example, with a and b
    // the slots hold a, b, a, b, matching messages from a to b and from b to a.
    if (paramString1 == null) {
      localSqlQuery.argTypes[3] = 1;
    } else {
      localSqlQuery.argTypes[3] = 4;
      localSqlQuery.stringArgs[3] = paramString1;
    }
    if (paramString2 == null) {
      localSqlQuery.argTypes[4] = 1;
    } else {
      localSqlQuery.argTypes[4] = 4;
      localSqlQuery.stringArgs[4] = paramString2;
    }
    return new DirectMessageDataSourceFactory(this, localSqlQuery);
  }
  
  /**
   * Builds a query whose IN list has one placeholder per requested type, so the SQL text changes
   * with the array length. Only rows with non-NULL metadata are returned, newest first.
   */
  @Override
  public final Flowable<List<MessageDetails>> findConversationByTypes(String paramString1, String paramString2, int[] paramArrayOfInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("SELECT * FROM BongaMessage WHERE ((message_from = ");
    localStringBuilder.append("?");
    localStringBuilder.append(" AND message_to = ");
    localStringBuilder.append("?");
    localStringBuilder.append(") OR (message_to = ");
    localStringBuilder.append("?");
    localStringBuilder.append(" AND message_from = ");
    localStringBuilder.append("?");
    localStringBuilder.append(")) AND bonga_message_type IN (");
    // A null array throws NullPointerException here. An empty array appends no placeholders,
    // leaving an IN list with no values.
    int typeCount = paramArrayOfInt.length;
    // For example, the types {0, 2} append ?,? and the query then needs 6 arguments.
    StringUtil.appendPlaceholders(localStringBuilder, typeCount);
    localStringBuilder.append(") AND metadata NOT NULL ORDER BY message_date DESC");
    String str = localStringBuilder.toString();
    // The four participant slots plus one IN placeholder per type. Slots are 1-based,
    // matching SQLite parameter numbering.
    final SqlQuery localSqlQuery = SqlQuery.acquire(str, 4 + typeCount);
    if (paramString1 == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString1;
    }
    if (paramString2 == null) {
      localSqlQuery.argTypes[2] = 1;
    } else {
      localSqlQuery.argTypes[2] = 4;
      localSqlQuery.stringArgs[2] = paramString2;
    }
    if (paramString1 == null) {
      localSqlQuery.argTypes[3] = 1;
    } else {
      localSqlQuery.argTypes[3] = 4;
      localSqlQuery.stringArgs[3] = paramString1;
    }
    if (paramString2 == null) {
      localSqlQuery.argTypes[4] = 1;
    } else {
      localSqlQuery.argTypes[4] = 4;
      localSqlQuery.stringArgs[4] = paramString2;
    }
    // Each requested type is bound to its own IN placeholder, starting at slot 5.
    for (int i = 0; i < typeCount; i++)
    {
      // Each int type is widened to a long and recorded with type code 2. With the types {0, 2},
      // slot 5 holds 0 and slot 6 holds 2.
      long l = paramArrayOfInt[i];
      localSqlQuery.argTypes[5 + i] = 2;
      localSqlQuery.longArgs[5 + i] = l;
    }
    // Nothing touches the database here. The Callable runs the query only when LiveQueryHelper
    // invokes it, and the table name is passed to that helper alongside it.
    return LiveQueryHelper.createLiveData(db, new String[] { "BongaMessage" }, 
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          // Inside the callable the checks run first, then the query opens on the database's
          // helper. The cursor is closed in the finally block whether mapping succeeds or throws.
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            // Column positions are looked up by name once per call instead of assumed from SELECT
            // *. getColumnIndexOrThrow throws if a column is missing.
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            // The list is presized to the cursor's row count. moveToNext on a fresh cursor visits
            // every row once, in query order.
            ArrayList<MessageDetails> localArrayList = new ArrayList<>(localCursor.getCount());
            while (localCursor.moveToNext())
            {
              MessageDetails localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              // Sender and recipient are lowercased as they are read, so each returned row needs
              // both columns non-NULL or toLowerCase throws. The stored values keep whatever case
              // they were written in.
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              // The stored delivery code, including -1 for a null status, is turned back through
              // MessageStatusConverter.
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              // Any non-zero integer reads as true, not only 1.
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              // isNull is checked first, so a NULL date is passed on as a null Long instead of
              // being read through getLong.
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              // bonga_message_type feeds transactionType and media_type feeds messageType,
              // mirroring the slots the adapters write.
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              // The stored source is the shifted value the adapters wrote, and it is read back
              // through MessageSourceConverter.
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
              localArrayList.add(localMessageDetails);
            }
            return localArrayList;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        // The bound query is released only when this callable is finalized by the garbage
        // collector. Until then it stays bound for every run of the callable.
        @Override
        protected final void finalize()
        {
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * Finds one message by both sender and id, so an id stored under another sender gives no result.
   * The Maybe runs the query on each subscription and completes empty when no row matches, because
   * the callable then returns null.
   */
  @Override
  public final Maybe<MessageDetails> findMessage(String paramString1, String paramString2)
  {
    // Both arguments are bound now, when the Maybe is built, not when it is subscribed.
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE message_from = ? AND message_id = ? LIMIT 1", 2);
    if (paramString1 == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString1;
    }
    if (paramString2 == null) {
      localSqlQuery.argTypes[2] = 1;
    } else {
      localSqlQuery.argTypes[2] = 4;
      localSqlQuery.stringArgs[2] = paramString2;
    }
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          // Each subscription opens a new cursor on the same bound query.
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            MessageDetails localMessageDetails;
            // moveToFirst returns false on an empty cursor, which takes the null branch. LIMIT 1
            // means at most one row is ever mapped.
            if (localCursor.moveToFirst())
            {
              localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              // The same lowercasing as the other readers applies, so this row needs a non-NULL
              // sender and recipient.
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
            }
            else
            {
              localMessageDetails = null;
            }
            // A null result makes the Maybe complete without a value rather than fail.
            return localMessageDetails;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // Releases the query only when the garbage collector finalizes the callable, not after
          // each run.
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * Finds one message by id alone. If several rows share the id, LIMIT 1 takes one of them, with
   * no ORDER BY to decide which.
   */
  @Override
  public final Maybe<MessageDetails> findById(String paramString)
  {
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE message_id = ? LIMIT 1", 1);
    // A null id binds NULL, which matches no row, so the Maybe completes empty.
    if (paramString == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString;
    }
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          // The query runs afresh on each subscription, so later writes are seen by later
          // subscribers.
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            MessageDetails localMessageDetails;
            // An empty result maps to null and then to an empty Maybe.
            if (localCursor.moveToFirst())
            {
              localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
            }
            else
            {
              localMessageDetails = null;
            }
            // The returned object is newly built on each run, so callers do not share instances
            // across subscriptions.
            return localMessageDetails;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // The query stays acquired until this callable is collected.
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * Finds the newest message whose sender differs from the given address, ordering by message_date
   * descending.
   */
  @Override
  public final Maybe<MessageDetails> findLatestFromOthers(String paramString)
  {
    // A null argument binds NULL, and message_from != NULL is never true, so the Maybe completes
    // empty. Rows with a NULL sender are excluded for the same reason.
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE message_from != ? ORDER BY message_date DESC LIMIT 1", 1);
    if (paramString == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString;
    }
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          // Each subscription runs the query again against the current table contents.
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            MessageDetails localMessageDetails;
            // The only row, if any, is the newest by date. Undated rows sort last and are chosen
            // only when no dated row qualifies.
            if (localCursor.moveToFirst())
            {
              localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
            }
            else
            {
              localMessageDetails = null;
            }
            // A null result means no other sender has any row.
            return localMessageDetails;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // Release is tied to garbage collection of the callable.
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * The newest message the given user sent, for the dev screen's "Last Sent"; its partner and date
   * are also given as jid and date.
   */
  public final Maybe<MessageDetails> getMessageDetails(String paramString)
  {
    // Picks the single newest row sent by the given address. Rows with a NULL date sort last under
    // DESC, so they are chosen only when no dated row exists.
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE message_from = ? ORDER BY message_date DESC LIMIT 1", 1);
    if (paramString == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString;
    }
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          // The query runs on each subscription of the returned Maybe.
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            MessageDetails localMessageDetails;
            // With no row sent by this address, the null branch is taken and the Maybe completes
            // empty.
            if (localCursor.moveToFirst())
            {
              localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
            }
            else
            {
              localMessageDetails = null;
            }
            // The copy happens only when a row was found. jid ends up holding the same lowercased
            // String as messageTo, and date the same Date instance as messageDate.
            if (localMessageDetails != null) {
              localMessageDetails.jid = localMessageDetails.messageTo;
              localMessageDetails.date = localMessageDetails.messageDate;
            }
            return localMessageDetails;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // The query is released when the callable is finalized.
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * Returns every message of one media_type in which the given address is the sender or the
   * recipient, newest first. The callable always returns a list, so the Maybe emits an empty list
   * when nothing matches rather than completing empty.
   */
  @Override
  public final Maybe<List<MessageDetails>> findByMediaType(String paramString, int paramInt)
  {
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE media_type = ? AND (message_from = ? or message_to=?) ORDER BY message_date DESC", 3);
    // The int type is bound as a long in slot 1, and the address fills slots 2 and 3 for the two
    // sides of the OR. For example, type 3 with address x binds 3, x, x.
    localSqlQuery.argTypes[1] = 2;
    localSqlQuery.longArgs[1] = paramInt;
    // A null address binds NULL on both sides of the OR, so no row can match and the list comes
    // back empty.
    if (paramString == null) {
      localSqlQuery.argTypes[2] = 1;
    } else {
      localSqlQuery.argTypes[2] = 4;
      localSqlQuery.stringArgs[2] = paramString;
    }
    if (paramString == null) {
      localSqlQuery.argTypes[3] = 1;
    } else {
      localSqlQuery.argTypes[3] = 4;
      localSqlQuery.stringArgs[3] = paramString;
    }
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            // Presized to the row count; the loop then adds one object per row, in date order.
            ArrayList<MessageDetails> localArrayList = new ArrayList<>(localCursor.getCount());
            while (localCursor.moveToNext())
            {
              MessageDetails localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              // Sender and recipient are lowercased here too, so NULL values in those columns
              // would throw.
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
              localArrayList.add(localMessageDetails);
            }
            // The list may be empty but is never null.
            return localArrayList;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // The bound query lives as long as the callable does.
          localSqlQuery.release();
        }
      });
  }
  
  /**
   * Runs synchronously on the caller's thread. It returns the newest message_date among rows not
   * sent by the given address and whose source column is not 2, or null when no row qualifies. The
   * top row can be NULL only when every qualifying row has a NULL date, and that case also returns
   * null.
   */
  @Override
  public final Long findLatestMessageDate(String paramString)
  {
    // source is compared as stored, after the minus-one shift the adapters apply. The 2 here
    // therefore matches a MessageDetails whose source was 3 when written.
    SqlQuery localSqlQuery = SqlQuery.acquire("SELECT message_date FROM BongaMessage WHERE message_from != ? AND source != 2 ORDER BY message_date DESC LIMIT 1", 1);
    if (paramString == null) {
      localSqlQuery.argTypes[1] = 1;
    } else {
      localSqlQuery.argTypes[1] = 4;
      localSqlQuery.stringArgs[1] = paramString;
    }
    db.assertNotMainThread();
    AppDatabase localAppDatabase = db;
    localAppDatabase.assertNotSuspendingTransaction();
    localAppDatabase.assertNotMainThread();
    Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
    try
    {
      // Column 0 is the only selected column. The isNull check keeps a NULL date from being read
      // as a number.
      if ((localCursor.moveToFirst()) && (!localCursor.isNull(0)))
      {
        long l = localCursor.getLong(0);
        return Long.valueOf(l);
      }
      return null;
    }
    finally
    {
      // Unlike the Maybe-based reads, the query is released as soon as the cursor closes, because
      // no work remains once this method returns.
      localCursor.close();
      localSqlQuery.release();
    }
  }
  
  /**
   * Takes no arguments and selects rows flagged is_mine with a delivery code at or below 0, a
   * non-NULL id, and a bonga_message_type of 0 or 2, newest first. A status stored as -1 because
   * it was null falls inside the <= 0 filter.
   */
  @Override
  public final Maybe<List<MessageDetails>> findUndelivered()
  {
    // No argument slots are needed, so the query is acquired with 0 and nothing is bound.
    final SqlQuery localSqlQuery = SqlQuery.acquire("SELECT * FROM BongaMessage WHERE is_mine AND is_delivered <= 0 AND message_id IS NOT NULL AND (bonga_message_type = 0 OR bonga_message_type = 2)  ORDER BY message_date DESC", 0);
    return Maybe.fromCallable(
      new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          AppDatabase localAppDatabase = db;
          localAppDatabase.assertNotSuspendingTransaction();
          localAppDatabase.assertNotMainThread();
          // The query runs on each subscription, so the list reflects the rows stored at that
          // moment.
          Cursor localCursor = localAppDatabase.openHelper.transaction().query(localSqlQuery);
          try
          {
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_id");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_body");
            int messageFromColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_from");
            int messageToColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_to");
            int mediaPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_path");
            int deliveredColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_delivered");
            int isMediaColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_media");
            int isMineColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "is_mine");
            int messageDateColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "message_date");
            int trackingIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "tracking_Id");
            int transactionTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "bonga_message_type");
            int amountColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "amount");
            int mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_type");
            int mediaThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_thumb_path");
            int mediaLocalPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_path");
            int mediaLocalThumbPathColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_local_thumb_path");
            int mediaFileSizeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_file_size");
            int mediaDocTypeColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_doc_type");
            int mediaStatusColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "media_status");
            int latColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lat");
            int lngColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "lng");
            int locAddressColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "loc_address");
            int contactNameColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_name");
            int contactPhoneColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "contact_phone");
            int repliedStanzaIdColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "replied_stanza_id");
            int sourceColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "source");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(localCursor, "metadata");
            // The list is presized to the cursor's row count before mapping.
            ArrayList<MessageDetails> localArrayList = new ArrayList<>(localCursor.getCount());
            while (localCursor.moveToNext())
            {
              MessageDetails localMessageDetails = new MessageDetails();
              localMessageDetails.messageId = localCursor.getString(messageIdColumn);
              localMessageDetails.messageBody = localCursor.getString(messageBodyColumn);
              // A non-NULL id is guaranteed by the WHERE clause, but sender and recipient must
              // still be non-NULL for the lowercasing to succeed.
              localMessageDetails.messageFrom = localCursor.getString(messageFromColumn).toLowerCase();
              localMessageDetails.messageTo = localCursor.getString(messageToColumn).toLowerCase();
              localMessageDetails.mediaPath = localCursor.getString(mediaPathColumn);
              localMessageDetails.deliveryStatus = MessageStatusConverter.fromCode(localCursor.getInt(deliveredColumn));
              boolean bool;
              if (localCursor.getInt(isMediaColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMedia = bool;
              if (localCursor.getInt(isMineColumn) != 0) {
                bool = true;
              } else {
                bool = false;
              }
              localMessageDetails.isMine = bool;
              Long localLong;
              if (localCursor.isNull(messageDateColumn)) {
                localLong = null;
              } else {
                localLong = Long.valueOf(localCursor.getLong(messageDateColumn));
              }
              localMessageDetails.messageDate = DateConverter.fromTimestamp(localLong);
              localMessageDetails.trackingId = localCursor.getString(trackingIdColumn);
              localMessageDetails.transactionType = TransactionTypeConverter.fromCode(localCursor.getInt(transactionTypeColumn));
              localMessageDetails.amount = localCursor.getString(amountColumn);
              localMessageDetails.messageType = MessageTypeConverter.fromCode(localCursor.getInt(mediaTypeColumn));
              localMessageDetails.mediaThumbPath = localCursor.getString(mediaThumbPathColumn);
              localMessageDetails.mediaLocalPath = localCursor.getString(mediaLocalPathColumn);
              localMessageDetails.mediaLocalThumbPath = localCursor.getString(mediaLocalThumbPathColumn);
              localMessageDetails.mediaFileSize = localCursor.getString(mediaFileSizeColumn);
              localMessageDetails.mediaDocType = localCursor.getString(mediaDocTypeColumn);
              localMessageDetails.mediaStatus = localCursor.getInt(mediaStatusColumn);
              localMessageDetails.lat = localCursor.getString(latColumn);
              localMessageDetails.lng = localCursor.getString(lngColumn);
              localMessageDetails.locAddress = localCursor.getString(locAddressColumn);
              localMessageDetails.contactName = localCursor.getString(contactNameColumn);
              localMessageDetails.contactPhone = localCursor.getString(contactPhoneColumn);
              localMessageDetails.repliedStanzaId = localCursor.getString(repliedStanzaIdColumn);
              localMessageDetails.source = MessageSourceConverter.fromCode(localCursor.getInt(sourceColumn));
              localMessageDetails.metadata = localCursor.getString(metadataColumn);
              localArrayList.add(localMessageDetails);
            }
            // Returns an empty list, not null, when nothing is pending, so the Maybe still emits.
            return localArrayList;
          }
          finally
          {
            localCursor.close();
          }
        }
        
        @Override
        protected final void finalize()
        {
          // The query is released only when the callable is garbage collected.
          localSqlQuery.release();
        }
      });
  }
}
