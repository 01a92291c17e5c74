/*
 * Builds and manages the app's local SQLite database through the Room library. createOpenHelper
 * wraps a RoomOpenHelper delegate (schema version 23) that creates, drops, opens, pre-migrates and
 * validates twelve tables, then passes it as the callback to the configured
 * SupportSQLiteOpenHelper factory. createInvalidationTracker registers the same twelve table names
 * so observers hear about writes to them. clearAllTables empties those tables in one transaction
 * with deferred foreign keys, then checkpoints and vacuums the file. Each DAO getter builds its
 * DAO on first use and caches it in a volatile field under double-checked locking on this object,
 * so every caller shares one DAO per database instance.
 */
package safaricom.alpha.bonga.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.KapuInviteDaoImpl;
import app.core.BongaContactDao;
import app.core.BongaGroupDao;
import app.core.DatabaseTransaction;
import app.core.GroupDao;
import app.core.GroupMemberDao;
import app.core.GroupMemberRoomDao;
import app.core.GroupMessageDao;
import app.core.GroupMessageStatusRoomDao;
import androidx.room.InvalidationTracker;
import app.core.BongaUserDaoImpl;
import app.core.InviteDao;
import app.core.KapuMemberDao;
import app.core.KapuTransactionDaoImpl;
import app.core.MessageDao;
import app.core.BongaUserDao;
import app.core.MessageRecordDao;
import app.core.NotificationDao;
import app.core.OfferDao;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.core.SettingsDao;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.core.TableInfo;
import app.core.TransactionDao;
import app.core.TransactionDaoImpl;
import app.core.WalletDao;
import app.core.GroupWalletDao;
import app.core.WalletDaoImpl;

/**
 * Concrete database that the abstract BongaDatabase getters resolve to; the twelve cached DAO
 * fields below start null and are filled only by their matching getter, always while holding the
 * monitor of this instance.
 */
public final class BongaDatabase_Impl extends BongaDatabase {
  /**
   * Filled by getMessageDao with a BongaContactDao; volatile so a thread that reads it without the
   * lock sees a fully constructed object or null, never a half-built one.
   */
  private volatile WalletDao contactDao;

  /**
   * Filled by getGroupDao with a BongaGroupDao; stays null until that getter is first called.
   */
  private volatile NotificationDao groupDao;

  /**
   * Filled by getUserDao with a GroupMemberRoomDao; stays null until that getter is first called.
   */
  private volatile GroupMemberDao groupMemberDao;

  /**
   * Filled by getContactDao with a GroupMessageDao; stays null until that getter is first called.
   */
  private volatile OfferDao groupMessageDao;

  /**
   * Filled by getTransactionDao with a GroupMessageStatusRoomDao; stays null until that getter is
   * first called.
   */
  private volatile MessageRecordDao groupMessageStatusDao;

  /**
   * Filled by getGroupMessageDao with a MessageDao; stays null until that getter is first called.
   */
  private volatile GroupDao userDao;

  /**
   * Filled by getFavouriteDao with a BongaUserDaoImpl; stays null until that getter is first
   * called.
   */
  private volatile BongaUserDao messageDao;

  /**
   * Filled by getWalletDao with a WalletDaoImpl; stays null until that getter is first called.
   */
  private volatile GroupWalletDao transactionDao;

  /**
   * Filled by getGroupMemberDao with a KapuMemberDao; stays null until that getter is first
   * called.
   */
  private volatile InviteDao walletDao;

  /**
   * Filled by getMemberDao with a KapuTransactionDaoImpl; stays null until that getter is first
   * called.
   */
  private volatile TransactionDao walletMemberDao;

  /**
   * Filled by getBuilder with a KapuInviteDaoImpl; stays null until that getter is first called.
   */
  private volatile KapuInviteDaoImpl zwuupTransactionDao;

  /**
   * Filled by getInviteDao with a TransactionDaoImpl; stays null until that getter is first
   * called.
   */
  private volatile SettingsDao inviteDao;

  /**
   * Called by Room while building the database; the returned helper becomes what getOpenHelper
   * hands out, so every read and write path runs through the delegate defined here.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 23 is the schema version the delegate represents; Room compares it with the file's
    // stored version to decide between creating, migrating or just opening. The two strings passed
    // after the delegate are identity hashes that RoomOpenHelper checks against room_master_table
    // on open, so they must stay in step with the hash written in createAllTables.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(23) {
      // Run when the database file is new, and again after dropAllTables during a destructive
      // rebuild; the tables and indexes it creates are exactly what validateMigration expects, so
      // a change here must be mirrored there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Contacts get an autoincrement row id that KapuMember.contact_id points at; the flag and
        // counter columns are NOT NULL integers, so the entity must always supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaContact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `contact_version` TEXT, `name` TEXT, `account_name` TEXT, `phone_number` TEXT, `is_bonga_user` INTEGER NOT NULL, `u_id` TEXT, `avatar_url` TEXT, `avatar_updated` INTEGER NOT NULL, `last_message` TEXT, `message_date` INTEGER, `nick_name` TEXT, `unread_count` INTEGER NOT NULL)");
        // Unique index: two contacts cannot share the same non-null u_id, though SQLite lets any
        // number of rows hold NULL there; an insert that repeats a u_id fails or replaces
        // according to the DAO's conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX `index_BongaContact_uid` ON `BongaContact` (`u_id`)");
        // Same uniqueness rule for phone_number, so each number maps to at most one contact row.
        _db.execSQL("CREATE UNIQUE INDEX `index_BongaContact_phone_number` ON `BongaContact` (`phone_number`)");
        // Plain index on name speeds lookups and sorting by contact name; the index statements
        // have no IF NOT EXISTS, so they assume the tables were just created empty.
        _db.execSQL("CREATE  INDEX `index_BongaContact_name` ON `BongaContact` (`name`)");
        _db.execSQL("CREATE  INDEX `index_BongaContact_message_date` ON `BongaContact` (`message_date`)");
        // Groups are keyed for lookups by jid, which is NOT NULL here, unlike most other text
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `avatar_updated` INTEGER NOT NULL, `last_message` TEXT, `message_date` INTEGER, `subject` TEXT, `creation_date` INTEGER, `unread_count` INTEGER NOT NULL, `active` INTEGER NOT NULL)");
        // Unique jid index means a group jid can exist only once in BongaGroup.
        _db.execSQL("CREATE UNIQUE INDEX `index_BongaGroup_jid` ON `BongaGroup` (`jid`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroup_message_date` ON `BongaGroup` (`message_date`)");
        // Members point at their group only by the group_jid text; there is no foreign key, so
        // deleting a group row leaves its member rows in place unless the DAO removes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaGroupMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_jid` TEXT, `member_jid` TEXT, `member_type` INTEGER NOT NULL)");
        // Indexed so fetching all members of one group does not scan the whole table.
        _db.execSQL("CREATE  INDEX `index_BongaGroupMember_group_jid` ON `BongaGroupMember` (`group_jid`)");
        // Group messages use the text message_id as primary key, so a repeated message id collides
        // with the existing row; five separate single-column indexes follow for the common
        // filters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaGroupMessage` (`message_id` TEXT NOT NULL, `message_body` TEXT, `message_from_group` TEXT, `message_from_user` TEXT, `message_to` TEXT, `media_path` TEXT, `delivered` INTEGER NOT NULL, `is_media` INTEGER NOT NULL, `is_mine` INTEGER NOT NULL, `message_date` INTEGER, `tracking_id` TEXT, `bonga_message_type` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `media_thumb_path` TEXT, `media_local_path` TEXT, `media_local_thumb_path` TEXT, `media_file_size` TEXT, `media_doc_type` TEXT, `media_status` INTEGER NOT NULL, `lat` TEXT, `lng` TEXT, `loc_address` TEXT, `contact_name` TEXT, `contact_phone` TEXT, `replied_stanza_id` TEXT, `source` INTEGER NOT NULL, `metadata` TEXT, PRIMARY KEY(`message_id`))");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessage_message_from_group` ON `BongaGroupMessage` (`message_from_group`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessage_message_from_user` ON `BongaGroupMessage` (`message_from_user`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessage_message_date` ON `BongaGroupMessage` (`message_date`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessage_delivered` ON `BongaGroupMessage` (`delivered`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessage_source` ON `BongaGroupMessage` (`source`)");
        // Per-recipient delivery rows tied to a message and group by text ids only, with no
        // foreign keys, so they are not removed when a message is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaGroupMessageStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `group_jid` TEXT, `message_to_jid` TEXT, `delivered` INTEGER NOT NULL)");
        // Lets the DAO find all status rows of one message quickly.
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessageStatus_message_id` ON `BongaGroupMessageStatus` (`message_id`)");
        _db.execSQL("CREATE  INDEX `index_BongaGroupMessageStatus_delivered` ON `BongaGroupMessageStatus` (`delivered`)");
        // One-to-one messages, keyed by message_id, with a self-referencing foreign key:
        // replied_stanza_id must name an existing BongaMessage row or be NULL, and deleting the
        // replied-to message sets it to NULL in the replies instead of deleting them. This only
        // takes effect because onOpen turns foreign key enforcement on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaMessage` (`message_id` TEXT NOT NULL, `message_body` TEXT, `message_from` TEXT, `message_to` TEXT, `media_path` TEXT, `is_delivered` INTEGER NOT NULL, `is_media` INTEGER NOT NULL, `is_mine` INTEGER NOT NULL, `message_date` INTEGER, `tracking_Id` TEXT, `bonga_message_type` INTEGER NOT NULL, `amount` TEXT, `media_type` INTEGER NOT NULL, `media_thumb_path` TEXT, `media_local_path` TEXT, `media_local_thumb_path` TEXT, `media_file_size` TEXT, `media_doc_type` TEXT, `media_status` INTEGER NOT NULL, `lat` TEXT, `lng` TEXT, `loc_address` TEXT, `contact_name` TEXT, `contact_phone` TEXT, `replied_stanza_id` TEXT, `source` INTEGER NOT NULL, `metadata` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`replied_stanza_id`) REFERENCES `BongaMessage`(`message_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _db.execSQL("CREATE  INDEX `index_BongaMessage_message_from` ON `BongaMessage` (`message_from`)");
        _db.execSQL("CREATE  INDEX `index_BongaMessage_message_to` ON `BongaMessage` (`message_to`)");
        _db.execSQL("CREATE  INDEX `index_BongaMessage_message_date` ON `BongaMessage` (`message_date`)");
        _db.execSQL("CREATE  INDEX `index_BongaMessage_is_delivered` ON `BongaMessage` (`is_delivered`)");
        // Indexes the child side of the self-reference, so deleting a message can find the replies
        // whose replied_stanza_id must be set to NULL without a full scan.
        _db.execSQL("CREATE  INDEX `index_BongaMessage_replied_stanza_id` ON `BongaMessage` (`replied_stanza_id`)");
        _db.execSQL("CREATE  INDEX `index_BongaMessage_source` ON `BongaMessage` (`source`)");
        // User rows are keyed by the text u_id alone and carry no secondary indexes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BongaUser` (`u_id` TEXT NOT NULL, `name` TEXT, `phone_number` TEXT, `fb_token` TEXT, `avatar_url` TEXT, `avatar_updated` INTEGER NOT NULL, PRIMARY KEY(`u_id`))");
        // Wallets have an autoincrement id used by KapuMember and KapuTransaction; message_id,
        // name, viewed and policy are NOT NULL, so inserts missing any of them fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KapuWallet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT NOT NULL, `jid` TEXT, `name` TEXT NOT NULL, `goal` INTEGER, `credit` INTEGER, `debit` INTEGER, `description` TEXT, `image_local_path` TEXT, `image_path` TEXT, `membership_id` TEXT, `updated_at` INTEGER, `created_at` INTEGER, `membership_status` TEXT, `role` TEXT, `owner_uid` TEXT, `owner_name` TEXT, `viewed` INTEGER NOT NULL, `policy` TEXT NOT NULL, `version` TEXT)");
        _db.execSQL("CREATE  INDEX `index_KapuWallet_name` ON `KapuWallet` (`name`)");
        _db.execSQL("CREATE  INDEX `index_KapuWallet_created_at` ON `KapuWallet` (`created_at`)");
        // Besides uniqueness, this index is what lets KapuTransaction.wallet_jid reference jid:
        // SQLite requires the parent column of a foreign key to be a primary key or carry a unique
        // index. The lowercase index name must match the one checked in validateMigration exactly.
        _db.execSQL("CREATE UNIQUE INDEX `index_kapuWallet_jid` ON `KapuWallet` (`jid`)");
        // Member id is a plain INTEGER primary key with no autoincrement; both foreign keys use ON
        // DELETE RESTRICT, so a wallet or contact cannot be deleted while any member row still
        // points at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KapuMember` (`id` INTEGER NOT NULL, `wallet_id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `requested_amount` INTEGER NOT NULL, `role` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`wallet_id`) REFERENCES `KapuWallet`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`contact_id`) REFERENCES `BongaContact`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        _db.execSQL("CREATE  INDEX `index_kapuMember_walletId` ON `KapuMember` (`wallet_id`)");
        // Composite unique index on (contact_id, wallet_id): the same contact can join many
        // wallets, but only once per wallet.
        _db.execSQL("CREATE UNIQUE INDEX `index_kapuMember_contact_id_wallet_id` ON `KapuMember` (`contact_id`, `wallet_id`)");
        _db.execSQL("CREATE  INDEX `index_kapuMember_contact_id` ON `KapuMember` (`contact_id`)");
        // Transactions link to their wallet twice, by numeric wallet_id and by wallet_jid, each
        // with its own foreign key on KapuWallet.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KapuTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` TEXT NOT NULL, `wallet_id` INTEGER NOT NULL, `wallet_jid` TEXT, `timestamp` INTEGER, `amount` INTEGER, `type` TEXT NOT NULL, `account_name` TEXT, `user_uid` TEXT, `transaction_reference` TEXT, `payment_status` TEXT, `avatar_url` TEXT, FOREIGN KEY(`wallet_id`) REFERENCES `KapuWallet`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`wallet_jid`) REFERENCES `KapuWallet`(`jid`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Indexed by timestamp so transaction history can be ordered or ranged cheaply.
        _db.execSQL("CREATE  INDEX `index_kapuTransaction_timestamp` ON `KapuTransaction` (`timestamp`)");
        _db.execSQL("CREATE  INDEX `index_kapuTransaction_walletId` ON `KapuTransaction` (`wallet_id`)");
        _db.execSQL("CREATE  INDEX `index_kapuTransaction_walletJid` ON `KapuTransaction` (`wallet_jid`)");
        // id is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it the rowid alias:
        // inserting NULL there gets an id assigned automatically.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KapuInvite` (`id` INTEGER, `membership_id` TEXT, `invite_status` TEXT, PRIMARY KEY(`id`))");
        // At most one invite row per non-null membership_id.
        _db.execSQL("CREATE UNIQUE INDEX `index_membership_id` ON `KapuInvite` (`membership_id`)");
        // amount is stored as REAL here, whereas KapuWallet and KapuTransaction amounts are
        // INTEGER; the table has no indexes or foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZwuupTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_id` TEXT NOT NULL, `code` TEXT, `mode` INTEGER NOT NULL, `sender_jid` TEXT, `receiver_jid` TEXT, `tx_type` INTEGER NOT NULL, `amount` REAL NOT NULL, `status` INTEGER NOT NULL, `recipient_name` TEXT, `recipient_shortcode` TEXT, `recipient_account` TEXT, `date_done` INTEGER)");
        // Room's bookkeeping table; it is not one of the twelve data tables and is never dropped
        // by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash that RoomOpenHelper reads on later opens; INSERT OR
        // REPLACE keeps it a single row even when createAllTables runs again after a rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c25d689bfbba5d17164e987a32fd7be3\")");
      }

      // Used by Room when it falls back to rebuilding the database; indexes and triggers on these
      // tables go with them, and createAllTables is then run to recreate the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps this from failing when a table is already gone, for example after a
        // partial earlier schema.
        _db.execSQL("DROP TABLE IF EXISTS `BongaContact`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaGroupMember`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaGroupMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaGroupMessageStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `BongaUser`");
        _db.execSQL("DROP TABLE IF EXISTS `KapuWallet`");
        _db.execSQL("DROP TABLE IF EXISTS `KapuMember`");
        _db.execSQL("DROP TABLE IF EXISTS `KapuTransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `KapuInvite`");
        _db.execSQL("DROP TABLE IF EXISTS `ZwuupTransaction`");
      }

      // Runs once, after the tables of a new database file are created; it only forwards to the
      // callbacks registered on the database builder, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder added no callbacks, so the guard avoids a
        // NullPointerException rather than looping an empty list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step, and must finish before DAOs issue
      // queries.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that code run from the callbacks below can already use the database
        // through this object.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so it has to be
        // switched on at every open; without it the RESTRICT and SET NULL rules in the schema
        // would never fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before callbacks run, so writes
        // they make are already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before Room applies migrations to an existing file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop leftover FTS content sync triggers before migrating.
        final List<String> _triggers = new ArrayList<String>();
        // sqlite_master lists every schema object; filtering on type 'trigger' returns only
        // trigger names, in column 0.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        // All names are read into a list and the cursor closed before any DROP runs, so the schema
        // is not changed while a cursor over sqlite_master is still open.
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this exact prefix are dropped; any other trigger in the file is
          // left alone.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      // Runs after migrations finish; for each of the twelve tables it builds the expected
      // TableInfo by hand, reads the real one from the file, and throws IllegalStateException on
      // the first mismatch, which stops the database from opening.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Column(name, type, notNull, primaryKeyPosition): the last argument is 1 for the primary
        // key column and 0 for the rest. The map size 14 equals the column count in the CREATE
        // TABLE for BongaContact.
        final HashMap<String, TableInfo.Column> _columnsBongaContact = new HashMap<String, TableInfo.Column>(14);
        // id is declared NOT NULL and is the first primary key column, matching INTEGER PRIMARY
        // KEY AUTOINCREMENT NOT NULL in createAllTables.
        _columnsBongaContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBongaContact.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
        _columnsBongaContact.put("contact_version", new TableInfo.Column("contact_version", "TEXT", false, 0));
        _columnsBongaContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBongaContact.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
        _columnsBongaContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsBongaContact.put("is_bonga_user", new TableInfo.Column("is_bonga_user", "INTEGER", true, 0));
        _columnsBongaContact.put("u_id", new TableInfo.Column("u_id", "TEXT", false, 0));
        _columnsBongaContact.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsBongaContact.put("avatar_updated", new TableInfo.Column("avatar_updated", "INTEGER", true, 0));
        _columnsBongaContact.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0));
        _columnsBongaContact.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0));
        _columnsBongaContact.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsBongaContact.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0));
        // BongaContact declares no foreign keys; since foreign keys are part of the comparison, a
        // migration that added one to the file would fail here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaContact = new HashSet<TableInfo.ForeignKey>(0);
        // Index(name, unique, columns); the four entries must match the index names, uniqueness
        // and columns created in createAllTables, including the exact names.
        final HashSet<TableInfo.Index> _indicesBongaContact = new HashSet<TableInfo.Index>(4);
        _indicesBongaContact.add(new TableInfo.Index("index_BongaContact_uid", true, Arrays.asList("u_id")));
        _indicesBongaContact.add(new TableInfo.Index("index_BongaContact_phone_number", true, Arrays.asList("phone_number")));
        _indicesBongaContact.add(new TableInfo.Index("index_BongaContact_name", false, Arrays.asList("name")));
        _indicesBongaContact.add(new TableInfo.Index("index_BongaContact_message_date", false, Arrays.asList("message_date")));
        final TableInfo _infoBongaContact = new TableInfo("BongaContact", _columnsBongaContact, _foreignKeysBongaContact, _indicesBongaContact);
        final TableInfo _existingBongaContact = new TableInfo("BongaContact", TableInfo.readColumns(_db, "BongaContact"), TableInfo.readForeignKeys(_db, "BongaContact"), TableInfo.readIndices(_db, "BongaContact"));
        // Comparison is by table name, columns, foreign keys and indices; for example, a migration
        // that created phone_number as INTEGER or without its unique index would make the two
        // TableInfo objects differ and raise the exception with both printed.
        if (!_infoBongaContact.equals(_existingBongaContact)) {
          throw new IllegalStateException("Migration didn't properly handle BongaContact(safaricom.alpha.bonga.database.entities.BongaContact).\n"
                  + " Expected:\n" + _infoBongaContact + "\n"
                  + " Found:\n" + _existingBongaContact);
        }
        // Same check for BongaGroup: 11 columns, jid required, and two indexes, one of them
        // unique.
        final HashMap<String, TableInfo.Column> _columnsBongaGroup = new HashMap<String, TableInfo.Column>(11);
        _columnsBongaGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBongaGroup.put("jid", new TableInfo.Column("jid", "TEXT", true, 0));
        _columnsBongaGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBongaGroup.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsBongaGroup.put("avatar_updated", new TableInfo.Column("avatar_updated", "INTEGER", true, 0));
        _columnsBongaGroup.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0));
        _columnsBongaGroup.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0));
        _columnsBongaGroup.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsBongaGroup.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0));
        _columnsBongaGroup.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0));
        _columnsBongaGroup.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBongaGroup = new HashSet<TableInfo.Index>(2);
        _indicesBongaGroup.add(new TableInfo.Index("index_BongaGroup_jid", true, Arrays.asList("jid")));
        _indicesBongaGroup.add(new TableInfo.Index("index_BongaGroup_message_date", false, Arrays.asList("message_date")));
        final TableInfo _infoBongaGroup = new TableInfo("BongaGroup", _columnsBongaGroup, _foreignKeysBongaGroup, _indicesBongaGroup);
        final TableInfo _existingBongaGroup = new TableInfo("BongaGroup", TableInfo.readColumns(_db, "BongaGroup"), TableInfo.readForeignKeys(_db, "BongaGroup"), TableInfo.readIndices(_db, "BongaGroup"));
        if (!_infoBongaGroup.equals(_existingBongaGroup)) {
          throw new IllegalStateException("Migration didn't properly handle BongaGroup(safaricom.alpha.bonga.database.entities.BongaGroup).\n"
                  + " Expected:\n" + _infoBongaGroup + "\n"
                  + " Found:\n" + _existingBongaGroup);
        }
        // BongaGroupMember: four columns, no foreign keys, one non-unique index on group_jid.
        final HashMap<String, TableInfo.Column> _columnsBongaGroupMember = new HashMap<String, TableInfo.Column>(4);
        _columnsBongaGroupMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBongaGroupMember.put("group_jid", new TableInfo.Column("group_jid", "TEXT", false, 0));
        _columnsBongaGroupMember.put("member_jid", new TableInfo.Column("member_jid", "TEXT", false, 0));
        _columnsBongaGroupMember.put("member_type", new TableInfo.Column("member_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBongaGroupMember = new HashSet<TableInfo.Index>(1);
        _indicesBongaGroupMember.add(new TableInfo.Index("index_BongaGroupMember_group_jid", false, Arrays.asList("group_jid")));
        final TableInfo _infoBongaGroupMember = new TableInfo("BongaGroupMember", _columnsBongaGroupMember, _foreignKeysBongaGroupMember, _indicesBongaGroupMember);
        final TableInfo _existingBongaGroupMember = new TableInfo("BongaGroupMember", TableInfo.readColumns(_db, "BongaGroupMember"), TableInfo.readForeignKeys(_db, "BongaGroupMember"), TableInfo.readIndices(_db, "BongaGroupMember"));
        if (!_infoBongaGroupMember.equals(_existingBongaGroupMember)) {
          throw new IllegalStateException("Migration didn't properly handle BongaGroupMember(safaricom.alpha.bonga.database.entities.BongaGroupMember).\n"
                  + " Expected:\n" + _infoBongaGroupMember + "\n"
                  + " Found:\n" + _existingBongaGroupMember);
        }
        // BongaGroupMessage has 27 columns with message_id as the only primary key column; the
        // order of put calls does not matter because columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsBongaGroupMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsBongaGroupMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1));
        _columnsBongaGroupMessage.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("message_from_group", new TableInfo.Column("message_from_group", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("message_from_user", new TableInfo.Column("message_from_user", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("message_to", new TableInfo.Column("message_to", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_path", new TableInfo.Column("media_path", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("delivered", new TableInfo.Column("delivered", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("is_media", new TableInfo.Column("is_media", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("is_mine", new TableInfo.Column("is_mine", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0));
        _columnsBongaGroupMessage.put("tracking_id", new TableInfo.Column("tracking_id", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("bonga_message_type", new TableInfo.Column("bonga_message_type", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("media_type", new TableInfo.Column("media_type", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("media_thumb_path", new TableInfo.Column("media_thumb_path", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_local_path", new TableInfo.Column("media_local_path", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_local_thumb_path", new TableInfo.Column("media_local_thumb_path", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_file_size", new TableInfo.Column("media_file_size", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_doc_type", new TableInfo.Column("media_doc_type", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("media_status", new TableInfo.Column("media_status", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("loc_address", new TableInfo.Column("loc_address", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("replied_stanza_id", new TableInfo.Column("replied_stanza_id", "TEXT", false, 0));
        _columnsBongaGroupMessage.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        _columnsBongaGroupMessage.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0));
        // No foreign keys are expected on group messages, unlike BongaMessage below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaGroupMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBongaGroupMessage = new HashSet<TableInfo.Index>(5);
        _indicesBongaGroupMessage.add(new TableInfo.Index("index_BongaGroupMessage_message_from_group", false, Arrays.asList("message_from_group")));
        _indicesBongaGroupMessage.add(new TableInfo.Index("index_BongaGroupMessage_message_from_user", false, Arrays.asList("message_from_user")));
        _indicesBongaGroupMessage.add(new TableInfo.Index("index_BongaGroupMessage_message_date", false, Arrays.asList("message_date")));
        _indicesBongaGroupMessage.add(new TableInfo.Index("index_BongaGroupMessage_delivered", false, Arrays.asList("delivered")));
        _indicesBongaGroupMessage.add(new TableInfo.Index("index_BongaGroupMessage_source", false, Arrays.asList("source")));
        final TableInfo _infoBongaGroupMessage = new TableInfo("BongaGroupMessage", _columnsBongaGroupMessage, _foreignKeysBongaGroupMessage, _indicesBongaGroupMessage);
        final TableInfo _existingBongaGroupMessage = new TableInfo("BongaGroupMessage", TableInfo.readColumns(_db, "BongaGroupMessage"), TableInfo.readForeignKeys(_db, "BongaGroupMessage"), TableInfo.readIndices(_db, "BongaGroupMessage"));
        if (!_infoBongaGroupMessage.equals(_existingBongaGroupMessage)) {
          throw new IllegalStateException("Migration didn't properly handle BongaGroupMessage(safaricom.alpha.bonga.database.entities.BongaGroupMessage).\n"
                  + " Expected:\n" + _infoBongaGroupMessage + "\n"
                  + " Found:\n" + _existingBongaGroupMessage);
        }
        // BongaGroupMessageStatus: five columns, no foreign keys, two non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsBongaGroupMessageStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsBongaGroupMessageStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBongaGroupMessageStatus.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsBongaGroupMessageStatus.put("group_jid", new TableInfo.Column("group_jid", "TEXT", false, 0));
        _columnsBongaGroupMessageStatus.put("message_to_jid", new TableInfo.Column("message_to_jid", "TEXT", false, 0));
        _columnsBongaGroupMessageStatus.put("delivered", new TableInfo.Column("delivered", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaGroupMessageStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBongaGroupMessageStatus = new HashSet<TableInfo.Index>(2);
        _indicesBongaGroupMessageStatus.add(new TableInfo.Index("index_BongaGroupMessageStatus_message_id", false, Arrays.asList("message_id")));
        _indicesBongaGroupMessageStatus.add(new TableInfo.Index("index_BongaGroupMessageStatus_delivered", false, Arrays.asList("delivered")));
        final TableInfo _infoBongaGroupMessageStatus = new TableInfo("BongaGroupMessageStatus", _columnsBongaGroupMessageStatus, _foreignKeysBongaGroupMessageStatus, _indicesBongaGroupMessageStatus);
        final TableInfo _existingBongaGroupMessageStatus = new TableInfo("BongaGroupMessageStatus", TableInfo.readColumns(_db, "BongaGroupMessageStatus"), TableInfo.readForeignKeys(_db, "BongaGroupMessageStatus"), TableInfo.readIndices(_db, "BongaGroupMessageStatus"));
        if (!_infoBongaGroupMessageStatus.equals(_existingBongaGroupMessageStatus)) {
          throw new IllegalStateException("Migration didn't properly handle BongaGroupMessageStatus(safaricom.alpha.bonga.database.entities.BongaGroupMessageStatus).\n"
                  + " Expected:\n" + _infoBongaGroupMessageStatus + "\n"
                  + " Found:\n" + _existingBongaGroupMessageStatus);
        }
        // BongaMessage mirrors the 27 columns of its CREATE TABLE; note the column is spelled
        // tracking_Id here, matching the SQL, and that exact spelling is what gets compared.
        final HashMap<String, TableInfo.Column> _columnsBongaMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsBongaMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1));
        _columnsBongaMessage.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0));
        _columnsBongaMessage.put("message_from", new TableInfo.Column("message_from", "TEXT", false, 0));
        _columnsBongaMessage.put("message_to", new TableInfo.Column("message_to", "TEXT", false, 0));
        _columnsBongaMessage.put("media_path", new TableInfo.Column("media_path", "TEXT", false, 0));
        _columnsBongaMessage.put("is_delivered", new TableInfo.Column("is_delivered", "INTEGER", true, 0));
        _columnsBongaMessage.put("is_media", new TableInfo.Column("is_media", "INTEGER", true, 0));
        _columnsBongaMessage.put("is_mine", new TableInfo.Column("is_mine", "INTEGER", true, 0));
        _columnsBongaMessage.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0));
        _columnsBongaMessage.put("tracking_Id", new TableInfo.Column("tracking_Id", "TEXT", false, 0));
        _columnsBongaMessage.put("bonga_message_type", new TableInfo.Column("bonga_message_type", "INTEGER", true, 0));
        _columnsBongaMessage.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsBongaMessage.put("media_type", new TableInfo.Column("media_type", "INTEGER", true, 0));
        _columnsBongaMessage.put("media_thumb_path", new TableInfo.Column("media_thumb_path", "TEXT", false, 0));
        _columnsBongaMessage.put("media_local_path", new TableInfo.Column("media_local_path", "TEXT", false, 0));
        _columnsBongaMessage.put("media_local_thumb_path", new TableInfo.Column("media_local_thumb_path", "TEXT", false, 0));
        _columnsBongaMessage.put("media_file_size", new TableInfo.Column("media_file_size", "TEXT", false, 0));
        _columnsBongaMessage.put("media_doc_type", new TableInfo.Column("media_doc_type", "TEXT", false, 0));
        _columnsBongaMessage.put("media_status", new TableInfo.Column("media_status", "INTEGER", true, 0));
        _columnsBongaMessage.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsBongaMessage.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsBongaMessage.put("loc_address", new TableInfo.Column("loc_address", "TEXT", false, 0));
        _columnsBongaMessage.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0));
        _columnsBongaMessage.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0));
        _columnsBongaMessage.put("replied_stanza_id", new TableInfo.Column("replied_stanza_id", "TEXT", false, 0));
        _columnsBongaMessage.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        _columnsBongaMessage.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0));
        // Exactly one foreign key is expected, the self-reference on replied_stanza_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaMessage = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey(referenceTable, onDelete, onUpdate, columns, referenceColumns): SET NULL on
        // delete and NO ACTION on update, matching the clause in the CREATE TABLE statement.
        _foreignKeysBongaMessage.add(new TableInfo.ForeignKey("BongaMessage", "SET NULL", "NO ACTION", Arrays.asList("replied_stanza_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesBongaMessage = new HashSet<TableInfo.Index>(6);
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_message_from", false, Arrays.asList("message_from")));
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_message_to", false, Arrays.asList("message_to")));
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_message_date", false, Arrays.asList("message_date")));
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_is_delivered", false, Arrays.asList("is_delivered")));
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_replied_stanza_id", false, Arrays.asList("replied_stanza_id")));
        _indicesBongaMessage.add(new TableInfo.Index("index_BongaMessage_source", false, Arrays.asList("source")));
        final TableInfo _infoBongaMessage = new TableInfo("BongaMessage", _columnsBongaMessage, _foreignKeysBongaMessage, _indicesBongaMessage);
        final TableInfo _existingBongaMessage = new TableInfo("BongaMessage", TableInfo.readColumns(_db, "BongaMessage"), TableInfo.readForeignKeys(_db, "BongaMessage"), TableInfo.readIndices(_db, "BongaMessage"));
        if (!_infoBongaMessage.equals(_existingBongaMessage)) {
          throw new IllegalStateException("Migration didn't properly handle BongaMessage(safaricom.alpha.bonga.database.entities.BongaMessage).\n"
                  + " Expected:\n" + _infoBongaMessage + "\n"
                  + " Found:\n" + _existingBongaMessage);
        }
        // BongaUser: six columns keyed by the text u_id.
        final HashMap<String, TableInfo.Column> _columnsBongaUser = new HashMap<String, TableInfo.Column>(6);
        _columnsBongaUser.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 1));
        _columnsBongaUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBongaUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsBongaUser.put("fb_token", new TableInfo.Column("fb_token", "TEXT", false, 0));
        _columnsBongaUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsBongaUser.put("avatar_updated", new TableInfo.Column("avatar_updated", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBongaUser = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set is expected, so any index a migration adds to BongaUser fails
        // validation.
        final HashSet<TableInfo.Index> _indicesBongaUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBongaUser = new TableInfo("BongaUser", _columnsBongaUser, _foreignKeysBongaUser, _indicesBongaUser);
        final TableInfo _existingBongaUser = new TableInfo("BongaUser", TableInfo.readColumns(_db, "BongaUser"), TableInfo.readForeignKeys(_db, "BongaUser"), TableInfo.readIndices(_db, "BongaUser"));
        if (!_infoBongaUser.equals(_existingBongaUser)) {
          throw new IllegalStateException("Migration didn't properly handle BongaUser(safaricom.alpha.bonga.database.entities.BongaUser).\n"
                  + " Expected:\n" + _infoBongaUser + "\n"
                  + " Found:\n" + _existingBongaUser);
        }
        // KapuWallet: 20 columns, where message_id, name, viewed and policy are the NOT NULL ones
        // besides id.
        final HashMap<String, TableInfo.Column> _columnsKapuWallet = new HashMap<String, TableInfo.Column>(20);
        _columnsKapuWallet.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKapuWallet.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsKapuWallet.put("jid", new TableInfo.Column("jid", "TEXT", false, 0));
        _columnsKapuWallet.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsKapuWallet.put("goal", new TableInfo.Column("goal", "INTEGER", false, 0));
        _columnsKapuWallet.put("credit", new TableInfo.Column("credit", "INTEGER", false, 0));
        _columnsKapuWallet.put("debit", new TableInfo.Column("debit", "INTEGER", false, 0));
        _columnsKapuWallet.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsKapuWallet.put("image_local_path", new TableInfo.Column("image_local_path", "TEXT", false, 0));
        _columnsKapuWallet.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0));
        _columnsKapuWallet.put("membership_id", new TableInfo.Column("membership_id", "TEXT", false, 0));
        _columnsKapuWallet.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
        _columnsKapuWallet.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsKapuWallet.put("membership_status", new TableInfo.Column("membership_status", "TEXT", false, 0));
        _columnsKapuWallet.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsKapuWallet.put("owner_uid", new TableInfo.Column("owner_uid", "TEXT", false, 0));
        _columnsKapuWallet.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0));
        _columnsKapuWallet.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0));
        _columnsKapuWallet.put("policy", new TableInfo.Column("policy", "TEXT", true, 0));
        _columnsKapuWallet.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKapuWallet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKapuWallet = new HashSet<TableInfo.Index>(3);
        _indicesKapuWallet.add(new TableInfo.Index("index_KapuWallet_name", false, Arrays.asList("name")));
        _indicesKapuWallet.add(new TableInfo.Index("index_KapuWallet_created_at", false, Arrays.asList("created_at")));
        // The unique jid index is expected under its lowercase name; renaming it in only one of
        // the two places breaks validation.
        _indicesKapuWallet.add(new TableInfo.Index("index_kapuWallet_jid", true, Arrays.asList("jid")));
        final TableInfo _infoKapuWallet = new TableInfo("KapuWallet", _columnsKapuWallet, _foreignKeysKapuWallet, _indicesKapuWallet);
        final TableInfo _existingKapuWallet = new TableInfo("KapuWallet", TableInfo.readColumns(_db, "KapuWallet"), TableInfo.readForeignKeys(_db, "KapuWallet"), TableInfo.readIndices(_db, "KapuWallet"));
        if (!_infoKapuWallet.equals(_existingKapuWallet)) {
          throw new IllegalStateException("Migration didn't properly handle KapuWallet(safaricom.alpha.bonga.database.entities.KapuWallet).\n"
                  + " Expected:\n" + _infoKapuWallet + "\n"
                  + " Found:\n" + _existingKapuWallet);
        }
        // KapuMember: seven columns, all NOT NULL, with id as primary key.
        final HashMap<String, TableInfo.Column> _columnsKapuMember = new HashMap<String, TableInfo.Column>(7);
        _columnsKapuMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKapuMember.put("wallet_id", new TableInfo.Column("wallet_id", "INTEGER", true, 0));
        _columnsKapuMember.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
        _columnsKapuMember.put("requested_amount", new TableInfo.Column("requested_amount", "INTEGER", true, 0));
        _columnsKapuMember.put("role", new TableInfo.Column("role", "TEXT", true, 0));
        _columnsKapuMember.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsKapuMember.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKapuMember = new HashSet<TableInfo.ForeignKey>(2);
        // RESTRICT on delete and NO ACTION on update for the wallet reference, as in the CREATE
        // TABLE statement.
        _foreignKeysKapuMember.add(new TableInfo.ForeignKey("KapuWallet", "RESTRICT", "NO ACTION", Arrays.asList("wallet_id"), Arrays.asList("id")));
        // Same rule for the contact reference into BongaContact.id.
        _foreignKeysKapuMember.add(new TableInfo.ForeignKey("BongaContact", "RESTRICT", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesKapuMember = new HashSet<TableInfo.Index>(3);
        _indicesKapuMember.add(new TableInfo.Index("index_kapuMember_walletId", false, Arrays.asList("wallet_id")));
        // The composite index lists contact_id before wallet_id, the same order as in
        // createAllTables; column order is part of the comparison.
        _indicesKapuMember.add(new TableInfo.Index("index_kapuMember_contact_id_wallet_id", true, Arrays.asList("contact_id", "wallet_id")));
        _indicesKapuMember.add(new TableInfo.Index("index_kapuMember_contact_id", false, Arrays.asList("contact_id")));
        final TableInfo _infoKapuMember = new TableInfo("KapuMember", _columnsKapuMember, _foreignKeysKapuMember, _indicesKapuMember);
        final TableInfo _existingKapuMember = new TableInfo("KapuMember", TableInfo.readColumns(_db, "KapuMember"), TableInfo.readForeignKeys(_db, "KapuMember"), TableInfo.readIndices(_db, "KapuMember"));
        if (!_infoKapuMember.equals(_existingKapuMember)) {
          throw new IllegalStateException("Migration didn't properly handle KapuMember(safaricom.alpha.bonga.database.entities.KapuMember).\n"
                  + " Expected:\n" + _infoKapuMember + "\n"
                  + " Found:\n" + _existingKapuMember);
        }
        // KapuTransaction: 12 columns, with transaction_id, wallet_id and type required.
        final HashMap<String, TableInfo.Column> _columnsKapuTransaction = new HashMap<String, TableInfo.Column>(12);
        _columnsKapuTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKapuTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 0));
        _columnsKapuTransaction.put("wallet_id", new TableInfo.Column("wallet_id", "INTEGER", true, 0));
        _columnsKapuTransaction.put("wallet_jid", new TableInfo.Column("wallet_jid", "TEXT", false, 0));
        _columnsKapuTransaction.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsKapuTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0));
        _columnsKapuTransaction.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsKapuTransaction.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
        _columnsKapuTransaction.put("user_uid", new TableInfo.Column("user_uid", "TEXT", false, 0));
        _columnsKapuTransaction.put("transaction_reference", new TableInfo.Column("transaction_reference", "TEXT", false, 0));
        _columnsKapuTransaction.put("payment_status", new TableInfo.Column("payment_status", "TEXT", false, 0));
        _columnsKapuTransaction.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKapuTransaction = new HashSet<TableInfo.ForeignKey>(2);
        // Both expected foreign keys point at KapuWallet with SET NULL on delete; one maps
        // wallet_id to id, the other wallet_jid to jid.
        _foreignKeysKapuTransaction.add(new TableInfo.ForeignKey("KapuWallet", "SET NULL", "NO ACTION", Arrays.asList("wallet_id"), Arrays.asList("id")));
        _foreignKeysKapuTransaction.add(new TableInfo.ForeignKey("KapuWallet", "SET NULL", "NO ACTION", Arrays.asList("wallet_jid"), Arrays.asList("jid")));
        final HashSet<TableInfo.Index> _indicesKapuTransaction = new HashSet<TableInfo.Index>(3);
        _indicesKapuTransaction.add(new TableInfo.Index("index_kapuTransaction_timestamp", false, Arrays.asList("timestamp")));
        _indicesKapuTransaction.add(new TableInfo.Index("index_kapuTransaction_walletId", false, Arrays.asList("wallet_id")));
        _indicesKapuTransaction.add(new TableInfo.Index("index_kapuTransaction_walletJid", false, Arrays.asList("wallet_jid")));
        final TableInfo _infoKapuTransaction = new TableInfo("KapuTransaction", _columnsKapuTransaction, _foreignKeysKapuTransaction, _indicesKapuTransaction);
        final TableInfo _existingKapuTransaction = new TableInfo("KapuTransaction", TableInfo.readColumns(_db, "KapuTransaction"), TableInfo.readForeignKeys(_db, "KapuTransaction"), TableInfo.readIndices(_db, "KapuTransaction"));
        if (!_infoKapuTransaction.equals(_existingKapuTransaction)) {
          throw new IllegalStateException("Migration didn't properly handle KapuTransaction(safaricom.alpha.bonga.database.entities.KapuTransaction).\n"
                  + " Expected:\n" + _infoKapuTransaction + "\n"
                  + " Found:\n" + _existingKapuTransaction);
        }
        // KapuInvite: three columns and one unique index.
        final HashMap<String, TableInfo.Column> _columnsKapuInvite = new HashMap<String, TableInfo.Column>(3);
        // notNull is false for this primary key because its CREATE TABLE omits NOT NULL; adding
        // NOT NULL in a migration would fail the check.
        _columnsKapuInvite.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsKapuInvite.put("membership_id", new TableInfo.Column("membership_id", "TEXT", false, 0));
        _columnsKapuInvite.put("invite_status", new TableInfo.Column("invite_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKapuInvite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKapuInvite = new HashSet<TableInfo.Index>(1);
        _indicesKapuInvite.add(new TableInfo.Index("index_membership_id", true, Arrays.asList("membership_id")));
        final TableInfo _infoKapuInvite = new TableInfo("KapuInvite", _columnsKapuInvite, _foreignKeysKapuInvite, _indicesKapuInvite);
        final TableInfo _existingKapuInvite = new TableInfo("KapuInvite", TableInfo.readColumns(_db, "KapuInvite"), TableInfo.readForeignKeys(_db, "KapuInvite"), TableInfo.readIndices(_db, "KapuInvite"));
        if (!_infoKapuInvite.equals(_existingKapuInvite)) {
          throw new IllegalStateException("Migration didn't properly handle KapuInvite(safaricom.alpha.bonga.database.entities.KapuInvite).\n"
                  + " Expected:\n" + _infoKapuInvite + "\n"
                  + " Found:\n" + _existingKapuInvite);
        }
        // ZwuupTransaction: 13 columns, no foreign keys and no indexes.
        final HashMap<String, TableInfo.Column> _columnsZwuupTransaction = new HashMap<String, TableInfo.Column>(13);
        _columnsZwuupTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsZwuupTransaction.put("tracking_id", new TableInfo.Column("tracking_id", "TEXT", true, 0));
        _columnsZwuupTransaction.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsZwuupTransaction.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsZwuupTransaction.put("sender_jid", new TableInfo.Column("sender_jid", "TEXT", false, 0));
        _columnsZwuupTransaction.put("receiver_jid", new TableInfo.Column("receiver_jid", "TEXT", false, 0));
        _columnsZwuupTransaction.put("tx_type", new TableInfo.Column("tx_type", "INTEGER", true, 0));
        // amount is expected as REAL, matching its CREATE TABLE.
        _columnsZwuupTransaction.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsZwuupTransaction.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsZwuupTransaction.put("recipient_name", new TableInfo.Column("recipient_name", "TEXT", false, 0));
        _columnsZwuupTransaction.put("recipient_shortcode", new TableInfo.Column("recipient_shortcode", "TEXT", false, 0));
        _columnsZwuupTransaction.put("recipient_account", new TableInfo.Column("recipient_account", "TEXT", false, 0));
        _columnsZwuupTransaction.put("date_done", new TableInfo.Column("date_done", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZwuupTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZwuupTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZwuupTransaction = new TableInfo("ZwuupTransaction", _columnsZwuupTransaction, _foreignKeysZwuupTransaction, _indicesZwuupTransaction);
        final TableInfo _existingZwuupTransaction = new TableInfo("ZwuupTransaction", TableInfo.readColumns(_db, "ZwuupTransaction"), TableInfo.readForeignKeys(_db, "ZwuupTransaction"), TableInfo.readIndices(_db, "ZwuupTransaction"));
        if (!_infoZwuupTransaction.equals(_existingZwuupTransaction)) {
          throw new IllegalStateException("Migration didn't properly handle ZwuupTransaction(safaricom.alpha.bonga.database.entities.ZwuupTransaction).\n"
                  + " Expected:\n" + _infoZwuupTransaction + "\n"
                  + " Found:\n" + _existingZwuupTransaction);
        }
      }
    }, "c25d689bfbba5d17164e987a32fd7be3", "c17b5ebae7f9bd124018369ffe8eef10");
    // The SQLite configuration reuses the context and file name Room was given.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    // When Room's configuration has no name, the framework SQLite helper opens an in-memory
    // database instead of a file.
    _builder.name(config.name);
    // The RoomOpenHelper becomes the SQLite callback, so every create, upgrade and open event is
    // routed into the delegate above.
    _builder.callback(openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The factory chosen on the database builder makes the actual helper, so the delegate runs on
    // whatever SQLite implementation that factory provides.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /** Deletes every row of the twelve tables in one transaction, keeping the schema. */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    // Getting the writable database can itself trigger creation or migration if the database has
    // not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than the raw connection, so Room's
      // own bookkeeping, including the invalidation tracker, sees it.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Order matters: for example, deleting BongaContact while KapuMember still held a row
      // pointing at contact id 5 would be refused immediately by RESTRICT, so KapuMember is
      // emptied first.
      for (String _table : new String[] {"KapuMember", "KapuTransaction", "KapuInvite", "KapuWallet", "ZwuupTransaction", "BongaGroupMessageStatus", "BongaGroupMessage", "BongaGroupMember", "BongaGroup", "BongaMessage", "BongaContact", "BongaUser"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed even when a DELETE throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open, for example when clearAllTables was called from inside another one; otherwise
      // it rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The tracker watches only the tables named here; a table created in createAllTables but left
   * out of this list would change without notifying observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BongaContact","BongaGroup","BongaGroupMember","BongaGroupMessage","BongaGroupMessageStatus","BongaMessage","BongaUser","KapuWallet","KapuMember","KapuTransaction","KapuInvite","ZwuupTransaction");
  }

  /**
   * Fast path: once built, the DAO is returned without locking. On first use, the lock on this
   * instance and the second null check make sure only one BongaContactDao is created even if
   * several threads race here; the volatile field makes the finished object visible to threads
   * that skip the lock.
   */
  @Override
  public WalletDao getMessageDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new BongaContactDao(this);
        }
        return contactDao;
      }
    }
  }

  /**
   * Same double-checked pattern, building one BongaGroupDao per database instance and returning it
   * as a NotificationDao.
   */
  @Override
  public NotificationDao getGroupDao() {
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        if(groupDao == null) {
          groupDao = new BongaGroupDao(this);
        }
        return groupDao;
      }
    }
  }

  /**
   * Same pattern, building one GroupMemberRoomDao on first call and returning the cached one
   * afterwards.
   */
  @Override
  public GroupMemberDao getUserDao() {
    if (groupMemberDao != null) {
      return groupMemberDao;
    } else {
      synchronized(this) {
        if(groupMemberDao == null) {
          groupMemberDao = new GroupMemberRoomDao(this);
        }
        return groupMemberDao;
      }
    }
  }

  /**
   * Same pattern, building one GroupMessageDao on first call and returning it as an OfferDao.
   */
  @Override
  public OfferDao getContactDao() {
    if (groupMessageDao != null) {
      return groupMessageDao;
    } else {
      synchronized(this) {
        if(groupMessageDao == null) {
          groupMessageDao = new GroupMessageDao(this);
        }
        return groupMessageDao;
      }
    }
  }

  /**
   * Same pattern, building one GroupMessageStatusRoomDao on first call and returning it as a
   * MessageRecordDao.
   */
  @Override
  public MessageRecordDao getTransactionDao() {
    if (groupMessageStatusDao != null) {
      return groupMessageStatusDao;
    } else {
      synchronized(this) {
        if(groupMessageStatusDao == null) {
          groupMessageStatusDao = new GroupMessageStatusRoomDao(this);
        }
        return groupMessageStatusDao;
      }
    }
  }

  /**
   * Same pattern, building one MessageDao on first call and returning it as a GroupDao.
   */
  @Override
  public GroupDao getGroupMessageDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new MessageDao(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same pattern, building one BongaUserDaoImpl on first call and returning it as a BongaUserDao.
   */
  @Override
  public BongaUserDao getFavouriteDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new BongaUserDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Same pattern, building one WalletDaoImpl on first call and returning it as a GroupWalletDao.
   */
  @Override
  public GroupWalletDao getWalletDao() {
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new WalletDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }

  /**
   * Same pattern, building one KapuMemberDao on first call and returning it as an InviteDao.
   */
  @Override
  public InviteDao getGroupMemberDao() {
    if (walletDao != null) {
      return walletDao;
    } else {
      synchronized(this) {
        if(walletDao == null) {
          walletDao = new KapuMemberDao(this);
        }
        return walletDao;
      }
    }
  }

  /**
   * Same pattern, building one KapuTransactionDaoImpl on first call and returning it as a
   * TransactionDao.
   */
  @Override
  public TransactionDao getMemberDao() {
    if (walletMemberDao != null) {
      return walletMemberDao;
    } else {
      synchronized(this) {
        if(walletMemberDao == null) {
          walletMemberDao = new KapuTransactionDaoImpl(this);
        }
        return walletMemberDao;
      }
    }
  }

  /**
   * Same pattern, building one KapuInviteDaoImpl on first call; the concrete class itself is the
   * return type here.
   */
  @Override
  public KapuInviteDaoImpl getBuilder() {
    if (zwuupTransactionDao != null) {
      return zwuupTransactionDao;
    } else {
      synchronized(this) {
        if(zwuupTransactionDao == null) {
          zwuupTransactionDao = new KapuInviteDaoImpl(this);
        }
        return zwuupTransactionDao;
      }
    }
  }

  /**
   * Same pattern, building one TransactionDaoImpl on first call and returning it as a SettingsDao;
   * all twelve getters share the monitor of this instance, so first-time creation of different
   * DAOs is serialized.
   */
  @Override
  public SettingsDao getInviteDao() {
    if (inviteDao != null) {
      return inviteDao;
    } else {
      synchronized(this) {
        if(inviteDao == null) {
          inviteDao = new TransactionDaoImpl(this);
        }
        return inviteDao;
      }
    }
  }
}
