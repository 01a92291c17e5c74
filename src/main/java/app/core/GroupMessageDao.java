/*
 * Reads and writes rows of the BongaGroupMessage table as ExtendedMessageDetails objects,
 * implementing OfferDao. Writes go through an insertion adapter, a delete adapter or one of
 * several shared single-statement updates and deletes. Each write binds its arguments, opens a
 * transaction on the writable database, runs, marks success and ends the transaction, and the
 * shared-statement writes then release their statement. Reads bind a SqlQuery up front and wrap a
 * Callable in an RxJava Maybe, so the query only runs on subscription; the paged index hands its
 * bound query to MessageDataSourceFactory instead. Every reader copies the same 27 columns into a
 * new object and then calls joinColumns.
 */
package app.core;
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

/**
 * Write methods execute synchronously on the caller's thread, after the assertNotMainThread check,
 * and block until the transaction ends; read methods return without touching the database. Apart
 * from the adapters and statements built once in the constructor, the class keeps no state.
 */
public final class GroupMessageDao implements OfferDao {
    /**
     * Package-private so MessageDataSourceFactory can reach it through its owner reference and
     * pass it to each MessageListQuery it creates.
     */
    final AppDatabase database;
    /**
     * Binds all 27 columns of an ExtendedMessageDetails for an INSERT OR REPLACE; updateOffer
     * writes through it.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes the one row keyed by the entity's message_id; removeOffer uses it.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites all 27 columns of the row whose message_id matches the entity's.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Each SharedSQLiteStatement below wraps one fixed SQL string. acquire() hands out a compiled
     * statement and release() gives it back for reuse, so every method that acquires one releases
     * it in a finally block.
     */
    private final SharedSQLiteStatement updateDeliveredStatement;
    private final SharedSQLiteStatement updateMediaStatement;
    private final SharedSQLiteStatement updateLocalPathStatement;
    private final SharedSQLiteStatement updateLocalThumbStatement;
    private final SharedSQLiteStatement updateMetadataStatement;
    /**
     * Matches one group id against both message_from_group and message_to, so a group's messages
     * are removed in both directions.
     */
    private final SharedSQLiteStatement deleteByGroupStatement;
    /**
     * Unconditional delete that empties the whole table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and statements, each tied to the same database; no SQL runs here.
     */
    public GroupMessageDao(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The column list order defines bind positions 1 to 27 in bind() below. Adding or
                // moving a column means renumbering every later index here and in the update
                // adapter. OR REPLACE makes a row that clashes on a unique or primary key replace
                // the stored row instead of failing.
                return "INSERT OR REPLACE INTO `BongaGroupMessage`(`message_id`,`message_body`,`message_from_group`,`message_from_user`,`message_to`,`media_path`,`delivered`,`is_media`,`is_mine`,`message_date`,`tracking_id`,`bonga_message_type`,`media_type`,`media_thumb_path`,`media_local_path`,`media_local_thumb_path`,`media_file_size`,`media_doc_type`,`media_status`,`lat`,`lng`,`loc_address`,`contact_name`,`contact_phone`,`replied_stanza_id`,`source`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                ExtendedMessageDetails message = (ExtendedMessageDetails) entity;
                if (message.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.messageId);
                }

                if (message.messageBody == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, message.messageBody);
                }

                if (message.messageFromGroup == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, message.messageFromGroup);
                }

                if (message.messageFromUser == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, message.messageFromUser);
                }

                if (message.messageTo == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.messageTo);
                }

                if (message.mediaPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, message.mediaPath);
                }

                MessageStatus status = message.delivered;
                // delivered stores the status's code, or -1 when there is no status; getAllOffers
                // later treats any value of 0 or below, including this -1, as not yet delivered.
                statement.bindLong(7, status != null ? (long) status.code : -1);
                // Booleans are stored as 1 or 0, and readers turn any non-zero value back into
                // true.
                statement.bindLong(8, message.isMedia ? 1 : 0);
                statement.bindLong(9, message.isMine ? 1 : 0);

                Long date;
                // The date is stored as epoch milliseconds from getTime(). A null date binds NULL
                // rather than 0, so readers can tell it apart with isNull.
                if (message.messageDate != null) {
                    date = message.messageDate.getTime();
                } else {
                    date = null;
                }
                if (date != null) {
                    statement.bindLong(10, date.longValue());
                } else {
                    statement.bindNull(10);
                }

                if (message.trackingId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, message.trackingId);
                }

                TransactionType transactionType = message.bongaMessageType;
                // The transaction type is stored by its numeric code, unboxed with intValue(); a
                // null type stores 0.
                statement.bindLong(12, (long) (transactionType != null ? transactionType.code.intValue() : 0));

                MessageType mediaType = message.mediaType;
                // The media type is stored by enum ordinal, so reordering the MessageType
                // constants would change the meaning of rows already written. A null type also
                // stores 0, the same value as the first constant.
                statement.bindLong(13, (long) (mediaType != null ? mediaType.ordinal() : 0));

                if (message.mediaThumbPath == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, message.mediaThumbPath);
                }

                if (message.mediaLocalPath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, message.mediaLocalPath);
                }

                if (message.mediaLocalThumbPath == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, message.mediaLocalThumbPath);
                }

                if (message.mediaFileSize == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, message.mediaFileSize);
                }

                if (message.mediaDocType == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, message.mediaDocType);
                }

                // mediaStatus is a primitive int and is stored unchanged, with no null case.
                statement.bindLong(19, (long) message.mediaStatus);

                if (message.lat == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, message.lat);
                }

                if (message.lng == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, message.lng);
                }

                if (message.locAddress == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, message.locAddress);
                }

                if (message.contactName == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, message.contactName);
                }

                if (message.contactPhone == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, message.contactPhone);
                }

                if (message.repliedStanzaId == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, message.repliedStanzaId);
                }

                int source = message.source;
                // source is shifted down by one before storing unless it is 0. For example 3
                // stores 2 and 1 stores 0, and 0 also stores 0, so 0 and 1 end up with the same
                // stored value.
                statement.bindLong(26, source != 0 ? source - 1 : 0);

                if (message.metadata == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, message.metadata);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // A null messageId binds NULL, and since message_id = NULL is never true in SQL,
                // nothing is deleted in that case.
                return "DELETE FROM `BongaGroupMessage` WHERE `message_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                ExtendedMessageDetails message = (ExtendedMessageDetails) entity;
                if (message.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.messageId);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // The 28th placeholder is the WHERE key. OR ABORT makes a constraint clash fail
                // the statement instead of replacing rows.
                return "UPDATE OR ABORT `BongaGroupMessage` SET `message_id` = ?,`message_body` = ?,`message_from_group` = ?,`message_from_user` = ?,`message_to` = ?,`media_path` = ?,`delivered` = ?,`is_media` = ?,`is_mine` = ?,`message_date` = ?,`tracking_id` = ?,`bonga_message_type` = ?,`media_type` = ?,`media_thumb_path` = ?,`media_local_path` = ?,`media_local_thumb_path` = ?,`media_file_size` = ?,`media_doc_type` = ?,`media_status` = ?,`lat` = ?,`lng` = ?,`loc_address` = ?,`contact_name` = ?,`contact_phone` = ?,`replied_stanza_id` = ?,`source` = ?,`metadata` = ? WHERE `message_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Positions 1 to 27 are bound exactly as in the insert adapter, so the two binders
                // must be changed together when a column changes.
                ExtendedMessageDetails message = (ExtendedMessageDetails) entity;
                if (message.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.messageId);
                }

                if (message.messageBody == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, message.messageBody);
                }

                if (message.messageFromGroup == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, message.messageFromGroup);
                }

                if (message.messageFromUser == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, message.messageFromUser);
                }

                if (message.messageTo == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.messageTo);
                }

                if (message.mediaPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, message.mediaPath);
                }

                MessageStatus status = message.delivered;
                statement.bindLong(7, status != null ? (long) status.code : -1);
                statement.bindLong(8, message.isMedia ? 1 : 0);
                statement.bindLong(9, message.isMine ? 1 : 0);

                Long date;
                if (message.messageDate != null) {
                    date = message.messageDate.getTime();
                } else {
                    date = null;
                }
                if (date != null) {
                    statement.bindLong(10, date.longValue());
                } else {
                    statement.bindNull(10);
                }

                if (message.trackingId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, message.trackingId);
                }

                TransactionType transactionType = message.bongaMessageType;
                statement.bindLong(12, (long) (transactionType != null ? transactionType.code.intValue() : 0));

                MessageType mediaType = message.mediaType;
                statement.bindLong(13, (long) (mediaType != null ? mediaType.ordinal() : 0));

                if (message.mediaThumbPath == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, message.mediaThumbPath);
                }

                if (message.mediaLocalPath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, message.mediaLocalPath);
                }

                if (message.mediaLocalThumbPath == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, message.mediaLocalThumbPath);
                }

                if (message.mediaFileSize == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, message.mediaFileSize);
                }

                if (message.mediaDocType == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, message.mediaDocType);
                }

                statement.bindLong(19, (long) message.mediaStatus);

                if (message.lat == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, message.lat);
                }

                if (message.lng == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, message.lng);
                }

                if (message.locAddress == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, message.locAddress);
                }

                if (message.contactName == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, message.contactName);
                }

                if (message.contactPhone == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, message.contactPhone);
                }

                if (message.repliedStanzaId == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, message.repliedStanzaId);
                }

                int source = message.source;
                statement.bindLong(26, source != 0 ? source - 1 : 0);

                if (message.metadata == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, message.metadata);
                }

                // The WHERE key comes from the same messageId as position 1, so the row is found
                // by its current id and that id is written back unchanged.
                if (message.messageId == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, message.messageId);
                }
            }
        };
        this.updateDeliveredStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // delivered can only be raised. Both placeholders get the same code, so a row
                // changes only when its stored value is lower than the new one.
                return "UPDATE BongaGroupMessage SET delivered = ? where delivered < ? AND message_id = ?";
            }
        };
        this.updateMediaStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Sets the media status and both remote paths of one message in a single
                // statement.
                return "UPDATE BongaGroupMessage set media_status = ?, media_path = ?, media_thumb_path = ? WHERE message_id = ?";
            }
        };
        this.updateLocalPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Writes media_status together with media_local_path, leaving media_path and the
                // thumbnail columns untouched.
                return "UPDATE BongaGroupMessage set media_status = ?, media_local_path = ? WHERE message_id = ?";
            }
        };
        this.updateLocalThumbStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Touches only the local thumbnail column, leaving media_status as it was.
                return "UPDATE BongaGroupMessage set media_local_thumb_path = ? WHERE message_id = ?";
            }
        };
        this.updateMetadataStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Replaces the metadata text of one message; a null value clears it.
                return "UPDATE BongaGroupMessage set metadata = ? WHERE message_id = ?";
            }
        };
        this.deleteByGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Both placeholders receive the same group id; see countOffers.
                return "DELETE FROM BongaGroupMessage where message_from_group = ? or message_to = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM BongaGroupMessage";
            }
        };
    }

    @Override
    public final void updateOffer(ExtendedMessageDetails message) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        // The writable database is fetched and passed to the database's transactionExecutor.
        // begin() then opens the transaction that endTransaction closes in finally.
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            this.insertAdapter.insert(message);
            // The success mark is set only after the insert returns, so if the insert throws,
            // endTransaction runs with the mark unset.
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void removeOffer(ExtendedMessageDetails message) {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            this.deleteAdapter.handle(message);
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countOffersByCategory(String messageId, MessageStatus status) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.updateDeliveredStatement.acquire();
        // Position 1 is the new value and position 2 is the lower-than bound; they must stay equal
        // to keep the forward-only rule.
        acquire.bindLong(1, status != null ? (long) status.code : -1);
        acquire.bindLong(2, status != null ? (long) status.code : -1);
        if (messageId == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, messageId);
        }
        // Binding happens before the transaction opens, and the statement is released in the
        // finally block only after the transaction has ended.
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            // executeUpdateDelete returns the number of rows changed. It is 0 when the id is
            // unknown or the status would not move forward.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateDeliveredStatement.release(acquire);
        }
    }

    @Override
    public final void insertOffer(String messageId, int mediaStatus, String mediaPath, String mediaThumbPath) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.updateMediaStatement.acquire();
        acquire.bindLong(1, (long) mediaStatus);
        if (mediaPath == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, mediaPath);
        }
        if (mediaThumbPath == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, mediaThumbPath);
        }
        if (messageId == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMediaStatement.release(acquire);
        }
    }

    @Override
    public final void saveOffer(String messageId, int mediaStatus, String mediaLocalPath) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.updateLocalPathStatement.acquire();
        acquire.bindLong(1, (long) mediaStatus);
        if (mediaLocalPath == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, mediaLocalPath);
        }
        if (messageId == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateLocalPathStatement.release(acquire);
        }
    }

    @Override
    public final void updateLocalThumbPath(String messageId, String mediaLocalThumbPath) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.updateLocalThumbStatement.acquire();
        if (mediaLocalThumbPath == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mediaLocalThumbPath);
        }
        if (messageId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateLocalThumbStatement.release(acquire);
        }
    }

    @Override
    public final void updateOfferStatus(String messageId, String metadata) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.updateMetadataStatement.acquire();
        if (metadata == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, metadata);
        }
        if (messageId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMetadataStatement.release(acquire);
        }
    }

    @Override
    public final int countOffers(String groupId) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.deleteByGroupStatement.acquire();
        // The same id is bound to both placeholders, so one call clears a group's messages from
        // either column.
        if (groupId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, groupId);
        }
        if (groupId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, groupId);
        }
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByGroupStatement.release(acquire);
        }
    }

    @Override
    public final int getOfferCount() {
        this.database.assertNotMainThread();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.assertNotSuspendingTransaction();
        DatabaseTransaction transaction = this.database.openHelper.getWritableDatabase();
        this.database.transactionExecutor.execute(transaction);
        transaction.begin();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final PagedDataSource.DataSourceFactory<Integer, ExtendedMessageDetails> getOfferIndex(String groupId, String userId) {
        // SqlQuery argument positions are 1-based like SQL bind indexes, which is why argTypes is
        // filled from 1 to 4 for the four placeholders.
        final SqlQuery acquire = SqlQuery.acquire("SELECT * FROM BongaGroupMessage WHERE (message_from_user = ? AND message_to = ?) OR (message_from_group = ? AND message_to = ?) ORDER BY message_date DESC", 4);
        // Each argument records a type code beside its value. The code pairs 4 with stringArgs, 2
        // with longArgs, and 1 with no value when the argument is null.
        if (userId == null) {
            acquire.argTypes[1] = 1;
        } else {
            acquire.argTypes[1] = 4;
            acquire.stringArgs[1] = userId;
        }
        if (groupId == null) {
            acquire.argTypes[2] = 1;
        } else {
            acquire.argTypes[2] = 4;
            acquire.stringArgs[2] = groupId;
        }
        if (groupId == null) {
            acquire.argTypes[3] = 1;
        } else {
            acquire.argTypes[3] = 4;
            acquire.stringArgs[3] = groupId;
        }
        if (userId == null) {
            acquire.argTypes[4] = 1;
        } else {
            acquire.argTypes[4] = 4;
            acquire.stringArgs[4] = userId;
        }
        // The query is not run here. The factory keeps the bound query, and each data source it
        // creates reads through it.
        return new MessageDataSourceFactory(this, acquire);
    }

    @Override
    public final Maybe<List<ExtendedMessageDetails>> getOffersByType(String groupId, int mediaType) {
        final SqlQuery acquire = SqlQuery.acquire("SELECT * FROM BongaGroupMessage WHERE media_type = ? AND message_from_group = ? ORDER BY message_date DESC", 2);
        acquire.argTypes[1] = 2;
        acquire.longArgs[1] = (long) mediaType;
        if (groupId == null) {
            acquire.argTypes[2] = 1;
        } else {
            acquire.argTypes[2] = 4;
            acquire.stringArgs[2] = groupId;
        }
        // The anonymous Callable reads the database through this captured reference.
        final GroupMessageDao dao = this;
        // Maybe.fromCallable runs the callable again for each subscriber, so every subscription
        // re-runs the query with the same bound arguments.
        return Maybe.fromCallable(
            new Callable() {
            // Runs the query, maps every row and returns a list that may be empty. An empty list
            // still arrives as a success value, not as an empty Maybe.
            private List<ExtendedMessageDetails> loadMessages() throws Exception {
                int messageIdIndex;
                SqlQuery sqlQuery = acquire;
                dao.database.assertNotSuspendingTransaction();
                dao.database.assertNotMainThread();
                // The bound SqlQuery is passed straight to query(). The returned cursor is owned
                // here and closed in finally.
                Cursor query = dao.database.openHelper.getWritableDatabase().query(sqlQuery);
                List<ExtendedMessageDetails> arrayList;
                try {
                    // Column positions are looked up once by name before the loop. A missing
                    // column throws, and the finally block still closes the cursor.
                    messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(query, "message_body");
                    int messageFromGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_group");
                    int messageFromUserIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_user");
                    int messageToIndex = CursorUtil.getColumnIndexOrThrow(query, "message_to");
                    int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_path");
                    int deliveredIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered");
                    int isMediaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_media");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(query, "is_mine");
                    int messageDateIndex = CursorUtil.getColumnIndexOrThrow(query, "message_date");
                    int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(query, "tracking_id");
                    int bongaMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bonga_message_type");
                    int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_type");
                    int mediaThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_thumb_path");
                    int mediaLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_path");
                    int mediaLocalThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_thumb_path");
                    int mediaFileSizeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_file_size");
                    int mediaDocTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_doc_type");
                    int mediaStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "media_status");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int locAddressIndex = CursorUtil.getColumnIndexOrThrow(query, "loc_address");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_name");
                    int contactPhoneIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_phone");
                    int repliedStanzaIdIndex = CursorUtil.getColumnIndexOrThrow(query, "replied_stanza_id");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
                    int metadataIndex = CursorUtil.getColumnIndexOrThrow(query, "metadata");
                    // getCount sizes the list to the row count, so adding rows never makes it
                    // grow.
                    arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        ExtendedMessageDetails message = new ExtendedMessageDetails();
                        message.messageId = query.getString(messageIdIndex);
                        message.messageBody = query.getString(messageBodyIndex);
                        message.messageFromGroup = query.getString(messageFromGroupIndex);
                        message.messageFromUser = query.getString(messageFromUserIndex);
                        message.messageTo = query.getString(messageToIndex);
                        message.mediaPath = query.getString(mediaPathIndex);
                        // The integer columns are turned back into objects through converters,
                        // which read the same values that the insert binder encodes: delivered and
                        // bonga_message_type by code, media_type and source by int.
                        message.delivered = DeliveryStatusConverter.fromCode(query.getInt(deliveredIndex));
                        message.isMedia = query.getInt(isMediaIndex) != 0;
                        message.isMine = query.getInt(isMineIndex) != 0;
                        // A NULL message_date is checked with isNull first and passed on as null
                        // instead of being read as a number.
                        Date fromTimestamp = DateConverter.fromTimestamp(query.isNull(messageDateIndex) ? null : Long.valueOf(query.getLong(messageDateIndex)));
                        message.messageDate = fromTimestamp;
                        message.trackingId = query.getString(trackingIdIndex);
                        message.bongaMessageType = BongaMessageTypeConverter.fromCode(query.getInt(bongaMessageTypeIndex));
                        message.mediaType = MediaTypeConverter.fromInt(query.getInt(mediaTypeIndex));
                        message.mediaThumbPath = query.getString(mediaThumbPathIndex);
                        message.mediaLocalPath = query.getString(mediaLocalPathIndex);
                        message.mediaLocalThumbPath = query.getString(mediaLocalThumbPathIndex);
                        message.mediaFileSize = query.getString(mediaFileSizeIndex);
                        message.mediaDocType = query.getString(mediaDocTypeIndex);
                        message.mediaStatus = query.getInt(mediaStatusIndex);
                        message.lat = query.getString(latIndex);
                        message.lng = query.getString(lngIndex);
                        message.locAddress = query.getString(locAddressIndex);
                        message.contactName = query.getString(contactNameIndex);
                        message.contactPhone = query.getString(contactPhoneIndex);
                        message.repliedStanzaId = query.getString(repliedStanzaIdIndex);
                        message.source = SourceConverter.fromInt(query.getInt(sourceIndex));
                        message.metadata = query.getString(metadataIndex);
                        // joinColumns runs only after all 27 fields are set, so it sees the
                        // complete row.
                        message.joinColumns();
                        arrayList.add(message);
                    }
                } finally {
                    query.close();
                }
                return arrayList;
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() throws Exception {
                return loadMessages();
            }
        });
    }

    @Override
    public final Maybe<ExtendedMessageDetails> observeOffer(String groupId, String messageId) {
        final SqlQuery acquire = SqlQuery.acquire("SELECT * FROM BongaGroupMessage WHERE message_from_group = ? AND message_id = ? LIMIT 1", 2);
        if (groupId == null) {
            acquire.argTypes[1] = 1;
        } else {
            acquire.argTypes[1] = 4;
            acquire.stringArgs[1] = groupId;
        }
        if (messageId == null) {
            acquire.argTypes[2] = 1;
        } else {
            acquire.argTypes[2] = 4;
            acquire.stringArgs[2] = messageId;
        }
        final GroupMessageDao dao = this;
        return Maybe.fromCallable(
            new Callable() {
            private ExtendedMessageDetails loadMessage() throws Exception {
                SqlQuery sqlQuery = acquire;
                dao.database.assertNotSuspendingTransaction();
                dao.database.assertNotMainThread();
                Cursor query = dao.database.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(query, "message_body");
                    int messageFromGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_group");
                    int messageFromUserIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_user");
                    int messageToIndex = CursorUtil.getColumnIndexOrThrow(query, "message_to");
                    int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_path");
                    int deliveredIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered");
                    int isMediaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_media");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(query, "is_mine");
                    int messageDateIndex = CursorUtil.getColumnIndexOrThrow(query, "message_date");
                    int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(query, "tracking_id");
                    int bongaMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bonga_message_type");
                    int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_type");
                    int mediaThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_thumb_path");
                    int mediaLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_path");
                    int mediaLocalThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_thumb_path");
                    int mediaFileSizeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_file_size");
                    int mediaDocTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_doc_type");
                    int mediaStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "media_status");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int locAddressIndex = CursorUtil.getColumnIndexOrThrow(query, "loc_address");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_name");
                    int contactPhoneIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_phone");
                    int repliedStanzaIdIndex = CursorUtil.getColumnIndexOrThrow(query, "replied_stanza_id");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
                    int metadataIndex = CursorUtil.getColumnIndexOrThrow(query, "metadata");
                    // message stays null when the cursor is empty, and a null result from the
                    // callable makes the Maybe complete without a value.
                    ExtendedMessageDetails message = null;
                    if (query.moveToFirst()) {
                        message = new ExtendedMessageDetails();
                        message.messageId = query.getString(messageIdIndex);
                        message.messageBody = query.getString(messageBodyIndex);
                        message.messageFromGroup = query.getString(messageFromGroupIndex);
                        message.messageFromUser = query.getString(messageFromUserIndex);
                        message.messageTo = query.getString(messageToIndex);
                        message.mediaPath = query.getString(mediaPathIndex);
                        message.delivered = DeliveryStatusConverter.fromCode(query.getInt(deliveredIndex));
                        message.isMedia = query.getInt(isMediaIndex) != 0;
                        message.isMine = query.getInt(isMineIndex) != 0;
                        Date fromTimestamp = DateConverter.fromTimestamp(query.isNull(messageDateIndex) ? null : Long.valueOf(query.getLong(messageDateIndex)));
                        message.messageDate = fromTimestamp;
                        message.trackingId = query.getString(trackingIdIndex);
                        message.bongaMessageType = BongaMessageTypeConverter.fromCode(query.getInt(bongaMessageTypeIndex));
                        message.mediaType = MediaTypeConverter.fromInt(query.getInt(mediaTypeIndex));
                        message.mediaThumbPath = query.getString(mediaThumbPathIndex);
                        message.mediaLocalPath = query.getString(mediaLocalPathIndex);
                        message.mediaLocalThumbPath = query.getString(mediaLocalThumbPathIndex);
                        message.mediaFileSize = query.getString(mediaFileSizeIndex);
                        message.mediaDocType = query.getString(mediaDocTypeIndex);
                        message.mediaStatus = query.getInt(mediaStatusIndex);
                        message.lat = query.getString(latIndex);
                        message.lng = query.getString(lngIndex);
                        message.locAddress = query.getString(locAddressIndex);
                        message.contactName = query.getString(contactNameIndex);
                        message.contactPhone = query.getString(contactPhoneIndex);
                        message.repliedStanzaId = query.getString(repliedStanzaIdIndex);
                        message.source = SourceConverter.fromInt(query.getInt(sourceIndex));
                        message.metadata = query.getString(metadataIndex);
                        message.joinColumns();
                    }
                    return message;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() throws Exception {
                return loadMessage();
            }
        });
    }

    @Override
    public final Maybe<ExtendedMessageDetails> getOffer(String messageId) {
        final SqlQuery acquire = SqlQuery.acquire("SELECT * FROM BongaGroupMessage WHERE message_id = ? LIMIT 1", 1);
        // A null messageId is bound as SQL NULL, which message_id = ? never matches, so the Maybe
        // completes empty.
        if (messageId == null) {
            acquire.argTypes[1] = 1;
        } else {
            acquire.argTypes[1] = 4;
            acquire.stringArgs[1] = messageId;
        }
        final GroupMessageDao dao = this;
        return Maybe.fromCallable(
            new Callable() {
            private ExtendedMessageDetails loadMessage() throws Exception {
                SqlQuery sqlQuery = acquire;
                dao.database.assertNotSuspendingTransaction();
                dao.database.assertNotMainThread();
                Cursor query = dao.database.openHelper.getWritableDatabase().query(sqlQuery);
                try {
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(query, "message_body");
                    int messageFromGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_group");
                    int messageFromUserIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_user");
                    int messageToIndex = CursorUtil.getColumnIndexOrThrow(query, "message_to");
                    int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_path");
                    int deliveredIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered");
                    int isMediaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_media");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(query, "is_mine");
                    int messageDateIndex = CursorUtil.getColumnIndexOrThrow(query, "message_date");
                    int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(query, "tracking_id");
                    int bongaMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bonga_message_type");
                    int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_type");
                    int mediaThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_thumb_path");
                    int mediaLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_path");
                    int mediaLocalThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_thumb_path");
                    int mediaFileSizeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_file_size");
                    int mediaDocTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_doc_type");
                    int mediaStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "media_status");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int locAddressIndex = CursorUtil.getColumnIndexOrThrow(query, "loc_address");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_name");
                    int contactPhoneIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_phone");
                    int repliedStanzaIdIndex = CursorUtil.getColumnIndexOrThrow(query, "replied_stanza_id");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
                    int metadataIndex = CursorUtil.getColumnIndexOrThrow(query, "metadata");
                    ExtendedMessageDetails message = null;
                    if (query.moveToFirst()) {
                        message = new ExtendedMessageDetails();
                        message.messageId = query.getString(messageIdIndex);
                        message.messageBody = query.getString(messageBodyIndex);
                        message.messageFromGroup = query.getString(messageFromGroupIndex);
                        message.messageFromUser = query.getString(messageFromUserIndex);
                        message.messageTo = query.getString(messageToIndex);
                        message.mediaPath = query.getString(mediaPathIndex);
                        message.delivered = DeliveryStatusConverter.fromCode(query.getInt(deliveredIndex));
                        message.isMedia = query.getInt(isMediaIndex) != 0;
                        message.isMine = query.getInt(isMineIndex) != 0;
                        Date fromTimestamp = DateConverter.fromTimestamp(query.isNull(messageDateIndex) ? null : Long.valueOf(query.getLong(messageDateIndex)));
                        message.messageDate = fromTimestamp;
                        message.trackingId = query.getString(trackingIdIndex);
                        message.bongaMessageType = BongaMessageTypeConverter.fromCode(query.getInt(bongaMessageTypeIndex));
                        message.mediaType = MediaTypeConverter.fromInt(query.getInt(mediaTypeIndex));
                        message.mediaThumbPath = query.getString(mediaThumbPathIndex);
                        message.mediaLocalPath = query.getString(mediaLocalPathIndex);
                        message.mediaLocalThumbPath = query.getString(mediaLocalThumbPathIndex);
                        message.mediaFileSize = query.getString(mediaFileSizeIndex);
                        message.mediaDocType = query.getString(mediaDocTypeIndex);
                        message.mediaStatus = query.getInt(mediaStatusIndex);
                        message.lat = query.getString(latIndex);
                        message.lng = query.getString(lngIndex);
                        message.locAddress = query.getString(locAddressIndex);
                        message.contactName = query.getString(contactNameIndex);
                        message.contactPhone = query.getString(contactPhoneIndex);
                        message.repliedStanzaId = query.getString(repliedStanzaIdIndex);
                        message.source = SourceConverter.fromInt(query.getInt(sourceIndex));
                        message.metadata = query.getString(metadataIndex);
                        message.joinColumns();
                    }
                    return message;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() throws Exception {
                return loadMessage();
            }
        });
    }

    @Override
    public final Maybe<List<ExtendedMessageDetails>> getAllOffers() {
        // No arguments are bound. is_mine matches rows storing 1, and delivered <= 0 covers both a
        // status code of 0 or below and the -1 stored for a null status. A row with delivered 1 is
        // left out.
        final SqlQuery acquire = SqlQuery.acquire("SELECT * FROM BongaGroupMessage WHERE is_mine AND delivered <= 0 AND message_id IS NOT NULL ORDER BY message_date DESC", 0);
        final GroupMessageDao dao = this;
        return Maybe.fromCallable(
            new Callable() {
            private List<ExtendedMessageDetails> loadMessages() throws Exception {
                int messageIdIndex;
                SqlQuery sqlQuery = acquire;
                dao.database.assertNotSuspendingTransaction();
                dao.database.assertNotMainThread();
                Cursor query = dao.database.openHelper.getWritableDatabase().query(sqlQuery);
                List<ExtendedMessageDetails> arrayList;
                try {
                    messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                    int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(query, "message_body");
                    int messageFromGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_group");
                    int messageFromUserIndex = CursorUtil.getColumnIndexOrThrow(query, "message_from_user");
                    int messageToIndex = CursorUtil.getColumnIndexOrThrow(query, "message_to");
                    int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_path");
                    int deliveredIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered");
                    int isMediaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_media");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(query, "is_mine");
                    int messageDateIndex = CursorUtil.getColumnIndexOrThrow(query, "message_date");
                    int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(query, "tracking_id");
                    int bongaMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bonga_message_type");
                    int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_type");
                    int mediaThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_thumb_path");
                    int mediaLocalPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_path");
                    int mediaLocalThumbPathIndex = CursorUtil.getColumnIndexOrThrow(query, "media_local_thumb_path");
                    int mediaFileSizeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_file_size");
                    int mediaDocTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "media_doc_type");
                    int mediaStatusIndex = CursorUtil.getColumnIndexOrThrow(query, "media_status");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int locAddressIndex = CursorUtil.getColumnIndexOrThrow(query, "loc_address");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_name");
                    int contactPhoneIndex = CursorUtil.getColumnIndexOrThrow(query, "contact_phone");
                    int repliedStanzaIdIndex = CursorUtil.getColumnIndexOrThrow(query, "replied_stanza_id");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
                    int metadataIndex = CursorUtil.getColumnIndexOrThrow(query, "metadata");
                    arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        ExtendedMessageDetails message = new ExtendedMessageDetails();
                        message.messageId = query.getString(messageIdIndex);
                        message.messageBody = query.getString(messageBodyIndex);
                        message.messageFromGroup = query.getString(messageFromGroupIndex);
                        message.messageFromUser = query.getString(messageFromUserIndex);
                        message.messageTo = query.getString(messageToIndex);
                        message.mediaPath = query.getString(mediaPathIndex);
                        message.delivered = DeliveryStatusConverter.fromCode(query.getInt(deliveredIndex));
                        message.isMedia = query.getInt(isMediaIndex) != 0;
                        message.isMine = query.getInt(isMineIndex) != 0;
                        message.messageDate = DateConverter.fromTimestamp(query.isNull(messageDateIndex) ? null : Long.valueOf(query.getLong(messageDateIndex)));
                        message.trackingId = query.getString(trackingIdIndex);
                        message.bongaMessageType = BongaMessageTypeConverter.fromCode(query.getInt(bongaMessageTypeIndex));
                        message.mediaType = MediaTypeConverter.fromInt(query.getInt(mediaTypeIndex));
                        message.mediaThumbPath = query.getString(mediaThumbPathIndex);
                        message.mediaLocalPath = query.getString(mediaLocalPathIndex);
                        message.mediaLocalThumbPath = query.getString(mediaLocalThumbPathIndex);
                        message.mediaFileSize = query.getString(mediaFileSizeIndex);
                        message.mediaDocType = query.getString(mediaDocTypeIndex);
                        message.mediaStatus = query.getInt(mediaStatusIndex);
                        message.lat = query.getString(latIndex);
                        message.lng = query.getString(lngIndex);
                        message.locAddress = query.getString(locAddressIndex);
                        message.contactName = query.getString(contactNameIndex);
                        message.contactPhone = query.getString(contactPhoneIndex);
                        message.repliedStanzaId = query.getString(repliedStanzaIdIndex);
                        message.source = SourceConverter.fromInt(query.getInt(sourceIndex));
                        message.metadata = query.getString(metadataIndex);
                        message.joinColumns();
                        arrayList.add(message);
                    }
                } finally {
                    query.close();
                }
                return arrayList;
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() throws Exception {
                return loadMessages();
            }
        });
    }
}
