/*
 * Holds the app's one shared database handle and the schema upgrades that take an installed
 * database from version 3 up to 23. Each of the twenty Migration constants runs raw SQL for one
 * version step and logs that step. The first getInstance call, made under a lock, registers all of
 * them on the builder, builds the database and caches it. Abstract getters expose the DAOs, and a
 * block of alias methods returns the same objects under other names, along with static entry
 * points that reach the cached instance and a transaction helper.
 */
package safaricom.alpha.bonga.database;

import android.content.Context;

import app.core.AppDatabase;
import app.core.KapuInviteDaoImpl;
import app.core.DatabaseTransaction;
import app.core.GroupDao;
import app.core.GroupMemberDao;
import app.core.InviteDao;
import app.core.Logger;
import app.core.MessageDao;
import app.core.BongaUserDao;
import app.core.MessageRecordDao;
import app.core.Migration;
import app.core.NotificationDao;
import app.core.OfferDao;
import app.core.SettingsDao;
import app.core.TransactionDao;
import app.core.WalletDao;
import app.core.GroupWalletDao;
import app.core.WalletMemberDao;

public abstract class BongaDatabase extends AppDatabase {

    /**
     * Monitor for getInstance; every call takes it before reading instance, including calls made
     * after the first build.
     */
    private static final Object LOCK = new Object();
    /**
     * Rebuilds BongaContact to turn column jid into u_id: the old table is set aside, the new one
     * is created, rows are copied and the old table is dropped. The INSERT below has no column
     * list, so the new table's column order must match the SELECT's order one for one.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaContact RENAME TO BongaContact_old");
            database.execSQL("CREATE TABLE `BongaContact` (`id` INTEGER NOT NULL, `version` TEXT, `name` TEXT, `account_name` TEXT, `phone_number` TEXT, `is_bonga_user` INTEGER NOT NULL, `u_id` TEXT, `avatar_url` TEXT, `last_message` TEXT, `message_date` INTEGER, `nick_name` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE INDEX `index_BongaContact_id_version_name_account_name_phone_number_is_bonga_user_u_id_avatar_url_last_message_message_date_nick_name` ON `BongaContact` (`id`, `version`, `name`, `account_name`, `phone_number`, `is_bonga_user`, `u_id`, `avatar_url`, `last_message`, `message_date`, `nick_name`)");
            database.execSQL("INSERT INTO BongaContact SELECT `id`, `version`, `name`, `account_name`, `phone_number`, `is_bonga_user`, `jid` as u_id, `avatar_url`, `last_message`, `message_date`, `nick_name` FROM BongaContact_old");
            database.execSQL("DROP TABLE BongaContact_old");
        }
    };
    /**
     * Adds LinksMetadata, keyed by link, with one index over all four columns; step 16 to 17 drops
     * this table again.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("CREATE TABLE `LinksMetadata` (`link` TEXT NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, PRIMARY KEY(`link`))");
            database.execSQL("CREATE INDEX `index_LinksMetadata_link_title_description_image` ON `LinksMetadata` (`link`, `title`, `description`, `image`)");
        }
    };
    /**
     * Gives BongaContact a new id column. Each old id is copied into contact_id and version into
     * contact_version, while id itself is left out of the insert's column list.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaContact RENAME TO BongaContact_old");
            database.execSQL("CREATE TABLE `BongaContact` (`id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `contact_version` TEXT, `name` TEXT, `account_name` TEXT, `phone_number` TEXT, `is_bonga_user` INTEGER NOT NULL, `u_id` TEXT, `avatar_url` TEXT, `last_message` TEXT, `message_date` INTEGER, `nick_name` TEXT, PRIMARY KEY('id'))");
            // Both unique indexes exist before the copy, so INSERT OR IGNORE skips any old row
            // whose u_id or phone_number repeats one already inserted; of two old rows sharing a
            // phone number, one survives. SQLite treats NULLs as distinct in a unique index, so
            // several rows with a null u_id can all be kept.
            database.execSQL("CREATE UNIQUE INDEX `index_BongaContact_uid` ON BongaContact (u_id)");
            database.execSQL("CREATE UNIQUE INDEX `index_BongaContact_phone_number` ON BongaContact (phone_number)");
            database.execSQL("INSERT OR IGNORE INTO BongaContact (contact_id, contact_version, name, account_name, phone_number, is_bonga_user, u_id, avatar_url, last_message, message_date, nick_name) SELECT `id`, `version`, `name`, `account_name`, `phone_number`, `is_bonga_user`, `u_id`, `avatar_url`, `last_message`, `message_date`, `nick_name` FROM BongaContact_old");
            database.execSQL("DROP TABLE BongaContact_old");
            // This drop has no IF EXISTS, so the step needs ExternalContact to be present.
            database.execSQL("DROP TABLE `ExternalContact`");
            // The column is added to the old table first so that the copy below can select
            // replied_stanza_id by name; every copied value is NULL.
            database.execSQL("ALTER TABLE BongaMessage ADD replied_stanza_id TEXT DEFAULT NULL;");
            // Rebuild BongaMessage so replied_stanza_id carries a foreign key to message_id
            database.execSQL("ALTER TABLE BongaMessage RENAME TO BongaMessage_old");
            // The foreign key points back at the same table. When SQLite foreign key enforcement
            // is on, deleting a message sets replied_stanza_id to NULL in the messages that reply
            // to it.
            database.execSQL("CREATE TABLE `BongaMessage` (`message_id` TEXT NOT NULL, `message_body` TEXT, `message_from` TEXT, `message_to` TEXT, `media_path` TEXT, `is_delivered` INTEGER NOT NULL, `is_media` INTEGER NOT NULL, `is_mine` INTEGER NOT NULL, `tracking_Id` TEXT, `message_date` INTEGER, `bonga_message_type` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `media_thumb_path` TEXT, `media_local_path` TEXT, `media_local_thumb_path` TEXT, `media_file_size` TEXT, `media_doc_type` TEXT, `media_status` INTEGER NOT NULL, `lat` TEXT, `lng` TEXT, `loc_address` TEXT, `contact_name` TEXT, `contact_phone` TEXT, `replied_stanza_id` TEXT DEFAULT NULL, PRIMARY KEY(`message_id`), FOREIGN KEY (replied_stanza_id) REFERENCES BongaMessage(message_id) ON DELETE SET NULL)");
            // This is a positional insert again: the 24 selected columns follow the new table's 24
            // columns in order.
            database.execSQL("INSERT INTO BongaMessage SELECT `message_id`, `message_body`, `message_from`, `message_to`, `media_path`, `is_delivered`, `is_media`, `is_mine`, `tracking_Id`,"
                    + " `message_date`, `bonga_message_type`, `media_type`, `media_thumb_path`, `media_local_path`, `media_local_thumb_path`, `media_file_size`, `media_doc_type`, `media_status`, `lat`, "
                    + "`lng`, `loc_address`, `contact_name`, `contact_phone`, replied_stanza_id FROM BongaMessage_old");
            database.execSQL("DROP TABLE BongaMessage_old");
        }
    };
    /**
     * Replaces the wide multi-column indexes of earlier schemas with single-column indexes on
     * fields such as name, message_date, sender, recipient, group and the delivery flags.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            // The BongaContact and BongaMessage indexes use IF EXISTS, since upgrades through
            // 5 to 6 rebuild those tables without them. The other DROP INDEX statements fail
            // unless an index with exactly this name exists.
            database.execSQL("DROP INDEX IF EXISTS index_BongaContact_id_contact_id_contact_version_name_account_name_phone_number_is_bonga_user_u_id_avatar_url_last_message_message_date_nick_name");
            database.execSQL("CREATE INDEX index_BongaContact_name ON BongaContact (name)");
            database.execSQL("CREATE INDEX index_BongaContact_message_date ON BongaContact (message_date)");
            database.execSQL("DROP INDEX index_BongaGroup_jid_name_avatar_url_last_message_message_date_subject");
            database.execSQL("CREATE INDEX index_BongaGroup_message_date ON BongaGroup (message_date)");
            database.execSQL("DROP INDEX index_BongaGroupMember_id_group_jid_member_jid_member_type");
            database.execSQL("CREATE INDEX index_BongaGroupMember_group_jid ON BongaGroupMember (group_jid)");
            database.execSQL("DROP INDEX index_BongaGroupMessage_message_id_message_body_message_from_group_message_from_user_message_to_media_path_delivered_is_media_is_mine_message_date_tracking_id_bonga_message_type");
            database.execSQL("CREATE INDEX index_BongaGroupMessage_message_from_group ON BongaGroupMessage (message_from_group)");
            database.execSQL("CREATE INDEX index_BongaGroupMessage_message_from_user ON BongaGroupMessage (message_from_user)");
            database.execSQL("CREATE INDEX index_BongaGroupMessage_message_date ON BongaGroupMessage (message_date)");
            database.execSQL("CREATE INDEX index_BongaGroupMessage_delivered ON BongaGroupMessage (delivered)");
            database.execSQL("DROP INDEX IF EXISTS index_BongaMessage_message_id_message_body_message_from_message_to_media_path_is_delivered_is_media_is_mine_message_date_tracking_Id_bonga_message_type_replied_stanza_id");
            database.execSQL("CREATE INDEX index_BongaMessage_message_from ON BongaMessage (message_from)");
            database.execSQL("CREATE INDEX index_BongaMessage_message_to ON BongaMessage (message_to)");
            database.execSQL("CREATE INDEX index_BongaMessage_message_date ON BongaMessage (message_date)");
            database.execSQL("CREATE INDEX index_BongaMessage_is_delivered ON BongaMessage (is_delivered)");
        }
    };

    /**
     * Adds a nullable reply reference to group messages. It is a plain column with no foreign key,
     * unlike the one on BongaMessage.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaGroupMessage ADD replied_stanza_id TEXT");

        }
    };
    /**
     * In SQLite a NOT NULL column can be added only with a non-null default, so every existing
     * contact and group starts with an unread_count of 0.
     */
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaContact ADD unread_count INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE BongaGroup ADD unread_count INTEGER NOT NULL DEFAULT 0");
        }
    };
    /**
     * Creates a delivery-status table for group messages, with an autoincrement id and columns for
     * message, group and recipient jid. It is indexed by message_id and by delivered.
     */
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);

            database.execSQL("CREATE TABLE BongaGroupMessageStatus (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `group_jid` TEXT, `message_to_jid` TEXT, `delivered` INTEGER NOT NULL)");


            database.execSQL("CREATE  INDEX `index_BongaGroupMessageStatus_message_id` ON `BongaGroupMessageStatus` (`message_id`)");
            database.execSQL("CREATE  INDEX `index_BongaGroupMessageStatus_delivered` ON `BongaGroupMessageStatus` (`delivered`)");

            // Indexes the reply reference that step 5 to 6 added to BongaMessage.
            database.execSQL("CREATE  INDEX `index_BongaMessage_replied_stanza_id` ON `BongaMessage` (`replied_stanza_id`)");
        }
    };

    /**
     * Rebuilds BongaGroup so that it has an autoincrement id and a unique jid.
     */
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            // Indexes move with a renamed table, so the date index is dropped first. Otherwise
            // recreating index_BongaGroup_message_date on the new table would clash with the same
            // name still attached to BongaGroup_old.
            database.execSQL("DROP INDEX IF EXISTS index_BongaGroup_message_date");
            database.execSQL("ALTER TABLE BongaGroup RENAME TO BongaGroup_old");
            database.execSQL("CREATE TABLE BongaGroup (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `last_message` TEXT, `message_date` INTEGER, `subject` TEXT, `unread_count` INTEGER NOT NULL)");

            // id is not copied, so every group gets a fresh id. The unique jid index is built only
            // after the copy, so the step requires the old table to hold no two groups with the
            // same jid.
            database.execSQL("INSERT INTO BongaGroup (jid, name, avatar_url, last_message, message_date, subject, unread_count) SELECT `jid`, `name`, `avatar_url`, `last_message`, `message_date`, `subject`, `unread_count` FROM BongaGroup_old");

            database.execSQL("CREATE INDEX index_BongaGroup_message_date ON BongaGroup (message_date)");
            database.execSQL("CREATE UNIQUE INDEX `index_BongaGroup_jid` ON BongaGroup (jid)");

            database.execSQL("DROP TABLE BongaGroup_old");
        }
    };


    /**
     * Adds a nullable metadata text column to one-to-one messages; existing rows get NULL.
     */
    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaMessage ADD metadata TEXT");

        }
    };


    /**
     * Existing one-to-one and group messages all start with source 0, and each new source column
     * is indexed right after it is added.
     */
    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaMessage ADD source INTEGER NOT NULL DEFAULT 0");

            database.execSQL("CREATE INDEX `index_BongaMessage_source` ON `BongaMessage` (`source`)");

            database.execSQL("ALTER TABLE BongaGroupMessage ADD source INTEGER NOT NULL DEFAULT 0");

            database.execSQL("CREATE INDEX `index_BongaGroupMessage_source` ON `BongaGroupMessage` (`source`)");


            // With IF EXISTS and IF NOT EXISTS these two lines do nothing when the index is
            // already absent or already present. index_BongaGroupMessage_delivered was created by
            // step 6 to 7.
            database.execSQL("DROP INDEX IF EXISTS `index_BongaMessage_delivered`");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_BongaGroupMessage_delivered` ON `BongaGroupMessage` (`delivered`)");

        }
    };

    /**
     * Existing groups get a NULL creation_date.
     */
    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaGroup ADD creation_date INTEGER");

        }
    };


    /**
     * Gives group messages the same nullable metadata column that step 11 to 12 gave BongaMessage.
     */
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaGroupMessage ADD metadata TEXT");

        }
    };


    /**
     * Drops a wide BongaUser index if one is present. Users, contacts and groups then each get an
     * avatar_updated flag that starts at 0.
     */
    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("DROP INDEX IF EXISTS index_BongaUser_u_id_name_phone_number_fb_token_avatar_url");
            database.execSQL("ALTER TABLE BongaUser ADD avatar_updated INTEGER NOT NULL DEFAULT 0");

            database.execSQL("ALTER TABLE BongaContact ADD avatar_updated INTEGER NOT NULL DEFAULT 0");

            database.execSQL("ALTER TABLE BongaGroup ADD avatar_updated INTEGER NOT NULL DEFAULT 0");

        }
    };

    /**
     * Removes the link metadata and contact version tables, and does not fail if either one is
     * already gone.
     */
    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("DROP TABLE IF EXISTS LinksMetadata");
            database.execSQL("DROP TABLE IF EXISTS ContactVersion");
        }
    };

    /**
     * The ADD must run before the UPDATE. For rows with bonga_message_type 2, the body text moves
     * into amount and the body becomes empty: a body of '150' ends as amount '150' with body ''.
     * Rows of other types keep a NULL amount.
     */
    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaMessage ADD amount TEXT");
            database.execSQL("UPDATE BongaMessage set amount=message_body, message_body='' where bonga_message_type=2");
        }
    };

    /**
     * Every existing group starts active, with the value 1.
     */
    private static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE BongaGroup ADD active INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Creates the wallet tables. KapuWallet's unique index on jid is created before KapuMember and
     * KapuTransaction, whose foreign keys reference KapuWallet(jid), because SQLite needs a parent
     * key to carry a unique index.
     */
    private static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("CREATE TABLE `KapuWallet` (`id` INTEGER NOT NULL, `message_id` TEXT NOT NULL, `name` TEXT NOT NULL, `jid` TEXT, `goal` INTEGER, `credit` INTEGER, `debit` INTEGER, `membership_id` TEXT, `description` TEXT, `updated_at` INTEGER, `created_at` INTEGER, `membership_status` TEXT, `role` TEXT, `owner_uid` TEXT, `owner_name` TEXT, `viewed` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`id`))");

            database.execSQL("CREATE INDEX index_KapuWallet_name ON KapuWallet(name)");
            // kapuWallet here and below resolves to KapuWallet, since SQLite table names are
            // case-insensitive.
            database.execSQL("CREATE INDEX index_KapuWallet_created_at ON kapuWallet(created_at)");
            database.execSQL("CREATE UNIQUE INDEX index_kapuWallet_jid ON kapuWallet(jid)");

            // KapuMember refers to its wallet both by id and by jid, and each reference gets its
            // own index below.
            database.execSQL("CREATE TABLE `KapuMember` (`id` INTEGER NOT NULL, `wallet_id` INTEGER NOT NULL, `wallet_jid` TEXT, `name` TEXT, `avatar` TEXT, `member_jid` TEXT, `phone_number` TEXT NOT NULL, `requested_amount` INTEGER NOT NULL, `role` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY (wallet_id) REFERENCES KapuWallet(id) ON DELETE SET NULL, FOREIGN KEY (wallet_jid) REFERENCES KapuWallet(jid) ON DELETE SET NULL)");

            database.execSQL("CREATE INDEX index_kapuMember_name ON KapuMember(name)");
            // Allows at most one row per member jid in each wallet. Rows with a NULL member_jid do
            // not collide in a SQLite unique index.
            database.execSQL("CREATE UNIQUE INDEX index_kapuMember_jid_wallet_id ON KapuMember(member_jid, wallet_id)");
            database.execSQL("CREATE INDEX index_kapuMember_phone ON KapuMember(phone_number)");
            database.execSQL("CREATE INDEX index_kapuMember_walletId ON KapuMember(wallet_id)");
            database.execSQL("CREATE INDEX index_kapuMember_walletJid ON KapuMember(wallet_jid)");

            // KapuTransaction refers to its wallet both by id and by jid, like KapuMember, with an
            // index on each and one on timestamp.
            database.execSQL("CREATE TABLE `KapuTransaction` (`id` INTEGER NOT NULL, `transaction_id` TEXT NOT NULL, `wallet_id` INTEGER NOT NULL, `wallet_jid` TEXT, `timestamp` INTEGER, `amount` INTEGER, `type` TEXT NOT NULL, `account_name` TEXT, `user_uid` TEXT, `transaction_reference` TEXT, `payment_status` TEXT, `avatar_url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY (wallet_id) REFERENCES KapuWallet(id) ON DELETE SET NULL, FOREIGN KEY (wallet_jid) REFERENCES KapuWallet(jid) ON DELETE SET NULL)");

            database.execSQL("CREATE INDEX index_kapuTransaction_timestamp ON KapuTransaction(timestamp)");
            database.execSQL("CREATE INDEX index_kapuTransaction_wallet_id ON KapuTransaction(wallet_id)");
            database.execSQL("CREATE INDEX index_kapuTransaction_wallet_jid ON KapuTransaction(wallet_jid)");

            // KapuInvite has no foreign key to KapuWallet; its only constraint besides the key is
            // a unique membership_id.
            database.execSQL("CREATE TABLE `KapuInvite` (`id` INTEGER, `membership_id` TEXT, `invite_status` TEXT, PRIMARY KEY(`id`))");

            database.execSQL("CREATE UNIQUE INDEX index_membership_id ON KapuInvite(membership_id)");

        }
    };


    /**
     * Existing wallets get NULL image paths and the policy value 'NamesAmount'; the default is
     * what lets a NOT NULL column be added to filled rows.
     */
    private static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);
            database.execSQL("ALTER TABLE KapuWallet ADD image_local_path TEXT");
            database.execSQL("ALTER TABLE KapuWallet ADD image_path TEXT");
            database.execSQL("ALTER TABLE KapuWallet ADD policy TEXT NOT NULL DEFAULT 'NamesAmount'");
        }
    };

    /**
     * Creates ZwuupTransaction with no indexes. Its amount is REAL, while the Kapu tables store
     * amounts as INTEGER.
     */
    private static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(DatabaseTransaction database) {
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);

            database.execSQL("CREATE TABLE `ZwuupTransaction` (`id` INTEGER NOT NULL, `tracking_id` TEXT NOT NULL, `code` TEXT, `mode` INTEGER NOT NULL, `sender_jid` TEXT, `receiver_jid` TEXT, `tx_type` INTEGER NOT NULL, `amount` REAL NOT NULL, status INTEGER NOT NULL, `date_done` INTEGER, `recipient_name` TEXT, `recipient_shortcode` TEXT, `recipient_account` TEXT, PRIMARY KEY(`id`))");

        }
    };


    /**
     * Rebuilds KapuMember so that each member refers to a BongaContact by contact_id instead of
     * storing wallet_jid, name, avatar, member_jid and phone_number. The phone lookup has at most
     * one match, because step 5 to 6 made phone_number unique in BongaContact. The unique
     * (contact_id, wallet_id) index is built after the copy, so the step needs no two old members
     * of one wallet to share a phone number.
     */
    private static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(DatabaseTransaction database) {
            // Copy the local user into the contacts table; a failure here is only logged
            try {
                // The user row is copied before the rebuild so that the local user's phone number
                // can match a contact. Only one BongaUser row is taken, with its rowid as
                // contact_id. If a contact with the same phone_number or u_id already exists, the
                // unique indexes make this insert throw. The error is logged, and that existing
                // contact serves the match instead.
                database.execSQL("INSERT INTO BongaContact (contact_id, name, account_name, phone_number, u_id, nick_name, is_bonga_user, avatar_updated, unread_count) SELECT rowid AS contact_id, name, phone_number AS account_name, phone_number, u_id, name AS nick_name, 0 as is_bonga_user, 0 as avatar_updated, 0 as unread_count from BongaUser LIMIT 1");
            } catch (Exception e) {
                Logger.error(e);
            }


            // The KapuMember rebuild below takes contact_id from the first BongaContact row with
            // the same phone number. A member whose number matches no contact is left out of the
            // copy, since the contact_id column is NOT NULL.
            Logger.info("performing DB migration version " + startVersion + " to " + endVersion);

            // contact_id replaces the phone number of the old KapuMember table
            database.execSQL("CREATE TABLE `KapuMember_backup` (`id` INTEGER NOT NULL, `wallet_id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `requested_amount` INTEGER NOT NULL, `role` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY (wallet_id) REFERENCES KapuWallet(id) ON DELETE RESTRICT, FOREIGN KEY (contact_id) REFERENCES BongaContact(id) ON DELETE RESTRICT)");

            /*
             * Populate the backup with data
             * Get the contact ID corresponding to the phone number
             * */
            database.execSQL("INSERT INTO KapuMember_backup (id, wallet_id, contact_id, requested_amount, `role`, `updated_at`, `created_at` ) SELECT km.id, km.wallet_id, (SELECT bc.id from BongaContact as bc WHERE bc.phone_number = km.phone_number LIMIT 1) as contact_id,  km.requested_amount, km.`role`, km.`updated_at`, km.`created_at` from KapuMember as km WHERE EXISTS (SELECT 1 from BongaContact as bc WHERE bc.phone_number = km.phone_number)");

            //Delete the old KapuMember table
            database.execSQL("DROP TABLE KapuMember;");

            //Rename the newly added table
            database.execSQL("ALTER TABLE KapuMember_backup RENAME TO KapuMember;");

            //create index to be used for lookups
            database.execSQL("CREATE INDEX index_kapuMember_contact_id ON KapuMember(contact_id)");

            //Create a unique index to make sure that no single member appears twice in the same wallet
            database.execSQL("CREATE UNIQUE INDEX index_kapuMember_contact_id_wallet_id ON KapuMember(contact_id, wallet_id)");

            // Dropping the old KapuMember also dropped its indexes, including
            // index_kapuMember_walletId, so this line creates it again on the renamed table.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_kapuMember_walletId ON KapuMember(wallet_id)");

        }
    };

    /**
     * The shared handle is null until the first getInstance call builds it, and it is read and
     * written only while holding LOCK.
     */
    private static BongaDatabase instance;

    /**
     * Only the Context of the first call reaches the builder; later calls get the cached instance
     * whatever context they pass.
     */
    public static BongaDatabase getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // A name that trims to empty is refused before any builder is created.
                if ("bonga".trim().length() == 0) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                // The registered steps run from 3 to 23, each one version apart with no gaps, so a
                // database at any version from 3 to 22 has a chain of steps up to 23.
                instance = new AppDatabase.Builder<>(context, BongaDatabase.class, "bonga")
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .addMigrations(MIGRATION_9_10)
                        .addMigrations(MIGRATION_10_11)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_12_13)
                        .addMigrations(MIGRATION_13_14)
                        .addMigrations(MIGRATION_14_15)
                        .addMigrations(MIGRATION_15_16)
                        .addMigrations(MIGRATION_16_17)
                        .addMigrations(MIGRATION_17_18)
                        .addMigrations(MIGRATION_18_19)
                        .addMigrations(MIGRATION_19_20)
                        .addMigrations(MIGRATION_20_21)
                        .addMigrations(MIGRATION_21_22)
                        .addMigrations(MIGRATION_22_23)
                        .build();
            }
            return instance;
        }
    }

    /**
     * The getter names do not follow their return types; for example, getContactDao returns an
     * OfferDao. The alias methods below map onto these getters by return type.
     */
    public abstract KapuInviteDaoImpl getBuilder();

    public abstract OfferDao getContactDao();

    public abstract NotificationDao getGroupDao();

    public abstract WalletDao getMessageDao();

    public abstract GroupDao getGroupMessageDao();

    public abstract InviteDao getGroupMemberDao();

    public abstract BongaUserDao getFavouriteDao();

    public abstract GroupWalletDao getWalletDao();

    public abstract TransactionDao getMemberDao();

    public abstract SettingsDao getInviteDao();

    public abstract MessageRecordDao getTransactionDao();

    public abstract GroupMemberDao getUserDao();

    // Other names callers use for this database and its DAOs.

    /** The database under the names the wallet screens call. */
    public static BongaDatabase build(Context context) {
        // build, getDatabase and create all delegate to getInstance, so they share its lock and
        // its one cached instance.
        return getInstance(context);
    }

    public static BongaDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public static BongaDatabase create(Context context) {
        return getInstance(context);
    }

    /** BongaContact. */
    public WalletDao contactDao() {
        // contactDao, getChatDao and messageRecordDao all return the WalletDao from getMessageDao.
        return getMessageDao();
    }

    /** BongaContact, as the one-to-one chat list. */
    public WalletDao getChatDao() {
        return getMessageDao();
    }

    /** BongaContact. */
    public WalletDao messageRecordDao() {
        return getMessageDao();
    }

    /** BongaGroup, as the group chat list. */
    public NotificationDao getGroupChatDao() {
        // Returns the NotificationDao from getGroupDao.
        return getGroupDao();
    }

    /** BongaMessage. */
    public MessageDao messageDao() {
        // The GroupDao from getGroupMessageDao is cast to MessageDao; if that object does not
        // implement MessageDao, this call throws ClassCastException.
        return (MessageDao) getGroupMessageDao();
    }

    /** BongaMessage, read for its link messages. */
    public GroupDao linkMetadataDao() {
        // Returns the same object as messageDao, typed as GroupDao, with no cast.
        return getGroupMessageDao();
    }

    /** BongaGroupMessage. */
    public OfferDao groupMessageDao() {
        // groupMessageDao and linkDao both return the OfferDao from getContactDao.
        return getContactDao();
    }

    /** BongaGroupMessage, read for its link messages. */
    public OfferDao linkDao() {
        return getContactDao();
    }

    /** BongaGroupMember. */
    public GroupMemberDao getMembershipDao() {
        // Returns the GroupMemberDao from getUserDao.
        return getUserDao();
    }

    /** BongaUser. */
    public BongaUserDao getDao() {
        // Returns the BongaUserDao from getFavouriteDao.
        return getFavouriteDao();
    }

    /** KapuWallet. */
    /** The pocket memberships (the KapuMember DAO in WalletMember form). */
    public WalletMemberDao getWalletMemberDao() {
        // Builds a new WalletMemberDao around the InviteDao on every call. No wrapper is cached,
        // so each caller gets its own.
        return new WalletMemberDao(getGroupMemberDao());
    }

    public GroupWalletDao walletDao() {
        // Returns the GroupWalletDao from getWalletDao.
        return getWalletDao();
    }

    /** KapuMember. */
    public InviteDao groupMemberDao() {
        // Returns the same InviteDao that getWalletMemberDao wraps.
        return getGroupMemberDao();
    }

    /** KapuTransaction. */
    public TransactionDao memberDao() {
        // memberDao and getGroupTransactionDao both return the TransactionDao from getMemberDao.
        return getMemberDao();
    }

    /** KapuTransaction. */
    public TransactionDao getGroupTransactionDao() {
        return getMemberDao();
    }

    /** Runs a task in one database transaction, as the group receipt code asks. */
    public void execute(Runnable task) {
        // Delegates to the inherited runInTransaction and adds no handling of its own, so any
        // exception from the task is not caught here.
        runInTransaction(task);
    }
}
