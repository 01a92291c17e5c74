/*
 * Each test writes entities through one of the database's DAOs on a single background thread, then
 * reads them back through a DAO. The data covered is contacts, one-to-one messages with a paged
 * conversation query, group messages, a wallet with a member and a transaction, and payments
 * summed by type. Tables are cleared before every test. The last test builds a version-22 schema
 * in an in-memory database and runs the 22-to-23 migration on it, read by reflection. It checks
 * that a wallet member whose phone matches no user is removed.
 */
package safaricom.alpha.bonga.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.migration.Migration;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.ChatGroupKey;
import app.core.ExtendedMessageDetails;
import app.core.GroupMember;
import app.core.GroupWallet;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.TransactionType;
import app.core.TransactionDirection;
import app.core.WalletSnapshot;

/**
 * Stores rows through the app's own BongaDatabase (file "bonga", schema 23, opened by
 * BongaDatabase.getInstance) and reads them back through its DAOs. The DAOs refuse the main
 * thread, so every call runs on a background thread, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class BongaDatabaseTest {
    /**
     * The instance from getInstance; its DAOs are used under their getter names as they stand.
     */
    private BongaDatabase db;
    /**
     * A single thread, so DAO calls run off the main thread one at a time, in the order submitted.
     * It is created per test and shut down after.
     */
    private ExecutorService io;

    @Before
    public void open() {
        db = BongaDatabase.getInstance(RuntimeEnvironment.getApplication());
        io = Executors.newSingleThreadExecutor();
        onIo(() -> {
            // Clearing every table before each test keeps the counts and sums below independent of
            // rows left by earlier tests.
            db.clearAllTables();
            return null;
        });
    }

    @After
    public void close() {
        // shutdownNow ends the executor's thread so it does not outlive the test.
        io.shutdownNow();
    }

    /**
     * Submits the work and blocks for its result. Any exception, including one thrown by the DAO,
     * comes back wrapped as an AssertionError, so the test fails with that cause.
     */
    private <T> T onIo(Callable<T> work) {
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Inserts a registered contact record with version "1" and returns the row id from the DAO.
     * The uid is the bare user id that JID lookups match later.
     */
    private long storeContact(String name, String phone, String uid) {
        MessageRecord contact = new MessageRecord();
        contact.displayName = name;
        contact.phoneNumber = phone;
        contact.senderId = uid;
        contact.registered = true;
        contact.version = "1";
        return onIo(() -> db.getMessageDao().insert(contact));
    }

    /**
     * Builds a sent TEXT chat message marked as mine, with body "body of " plus the id, so reads
     * can be checked against the id alone.
     */
    private static MessageDetails message(String id, String from, String to, long time) {
        MessageDetails message = new MessageDetails();
        message.messageId = id;
        message.messageBody = "body of " + id;
        message.messageFrom = from;
        message.messageTo = to;
        message.messageDate = new Date(time);
        message.isMine = true;
        message.deliveryStatus = MessageStatus.SENT;
        message.messageType = MessageType.TEXT;
        message.transactionType = TransactionType.CHAT;
        return message;
    }

    @Test
    public void contactIsStoredAndReadBack() {
        long id = storeContact("Amina Otieno", "+254700000001", "254700000001");
        // A positive id shows that the insert produced a row.
        assertTrue(id > 0);

        // The lookup uses a full JID with domain and resource, and is expected to find the contact
        // stored with bare id 254700000001.
        MessageRecord byJid = onIo(() -> db.getMessageDao().findByJid("254700000001@localhost/phone").blockingGet());
        assertEquals("Amina Otieno", byJid.displayName);
        assertEquals("+254700000001", byJid.phoneNumber);
        assertTrue(byJid.registered);

        MessageRecord byNumber = onIo(() -> db.getMessageDao().findByNumber("+254700000001"));
        assertEquals(id, byNumber.id);
        // A number with no stored contact yields null rather than a row.
        assertNull(onIo(() -> db.getMessageDao().findByNumber("+254799999999")));
    }

    @Test
    public void messageIsStoredAndReadBack() {
        onIo(() -> {
            db.getGroupMessageDao().insert(message("m1", "alice@localhost", "bob@localhost", 1000));
            return null;
        });
        MessageDetails back = onIo(() -> db.getGroupMessageDao().findById("m1").blockingGet());
        assertEquals("body of m1", back.messageBody);
        assertEquals("alice@localhost", back.messageFrom);
        // The date round-trips at millisecond precision: 1000 ms goes in and the same Date comes
        // out.
        assertEquals(new Date(1000), back.messageDate);
        assertEquals(MessageStatus.SENT, back.deliveryStatus);
        assertTrue(back.isMine);
    }

    @Test
    public void conversationIsPagedNewestFirst() {
        onIo(() -> {
            db.getGroupMessageDao().insert(message("m1", "alice@localhost", "bob@localhost", 1000));
            db.getGroupMessageDao().insert(message("m2", "bob@localhost", "alice@localhost", 2000));
            db.getGroupMessageDao().insert(message("m3", "alice@localhost", "carol@localhost", 3000));
            db.getGroupMessageDao().insert(message("m4", "alice@localhost", "bob@localhost", 4000));
            return null;
        });
        // The conversation query covers both directions between the two JIDs; create() builds the
        // paged source.
        DataSource<Integer, MessageDetails> source = db.getGroupMessageDao().findConversation("alice@localhost", "bob@localhost").create();
        // The cast to Room's LimitOffsetDataSource allows calling countItems and loadRange
        // directly, without building a PagedList.
        LimitOffsetDataSource<MessageDetails> pages = (LimitOffsetDataSource<MessageDetails>) source;
        // m1, m2 and m4 are between alice and bob in either direction, which makes 3. m3 goes to
        // carol and is left out.
        assertEquals(3, (int) onIo(pages::countItems));
        // Pages of 2, newest first: offset 0 gives m4 (4000) then m2 (2000), and offset 2 gives
        // the one remaining row, m1 (1000).
        List<MessageDetails> first = onIo(() -> pages.loadRange(0, 2));
        List<MessageDetails> second = onIo(() -> pages.loadRange(2, 2));
        assertEquals("m4", first.get(0).messageId);
        assertEquals("m2", first.get(1).messageId);
        assertEquals(1, second.size());
        assertEquals("m1", second.get(0).messageId);
    }

    @Test
    public void groupMessageIsStoredAndReadBack() {
        // The group JID is both messageFromGroup and messageTo, while the author goes in
        // messageFromUser.
        ExtendedMessageDetails message = new ExtendedMessageDetails();
        message.messageId = "g1";
        message.messageBody = "hello group";
        message.messageFromGroup = "friends@muclight.localhost";
        message.messageFromUser = "alice@localhost";
        message.messageTo = "friends@muclight.localhost";
        message.messageDate = new Date(5000);
        message.delivered = MessageStatus.SENT;
        message.bongaMessageType = TransactionType.CHAT;
        message.mediaType = MessageType.TEXT;
        onIo(() -> {
            db.getContactDao().insert(message);
            return null;
        });
        // The row is looked up by group JID plus stanza id.
        ExtendedMessageDetails back = onIo(() -> db.getContactDao().findByStanzaId("friends@muclight.localhost", "g1").blockingGet());
        assertEquals("hello group", back.messageBody);
        assertEquals("alice@localhost", back.messageFromUser);
        assertEquals(MessageType.TEXT, back.mediaType);
        assertEquals(new Date(5000), back.messageDate);
    }

    @Test
    public void walletWithMemberAndTransaction() {
        // The contact's row id becomes the member's contactId, tying the member to a stored
        // contact.
        long contactId = storeContact("Baraka", "+254700000002", "254700000002");
        GroupWallet wallet = new GroupWallet();
        wallet.name = "Harambee";
        wallet.jid = "harambee@kapu.localhost";
        wallet.goal = 10000;
        wallet.createdAt = new Date(6000);
        // The generated wallet id links both the member and the transaction to this wallet.
        long walletId = onIo(() -> db.getWalletDao().insert(wallet));

        GroupMember member = new GroupMember();
        member.walletId = walletId;
        member.contactId = contactId;
        member.requestedAmount = 2500;
        member.role = GroupMember.MemberRole.owner;
        member.createdAt = new Date(6000);
        member.updatedAt = new Date(7000);
        onIo(() -> db.getGroupMemberDao().insertInvite(member));

        ChatGroupKey transaction = new ChatGroupKey();
        transaction.transactionId = "TX1";
        transaction.walletId = walletId;
        transaction.jid = wallet.jid;
        transaction.createdAt = new Date(8000);
        // groupId is a boxed Long, which is why it is compared below with Long.valueOf(1500).
        transaction.groupId = 1500L;
        transaction.type = TransactionDirection.credit;
        transaction.accountName = "Baraka";
        onIo(() -> {
            db.getMemberDao().insertTransaction(transaction);
            return null;
        });

        // findByName is given the wallet's JID and returns the stored wallet.
        GroupWallet storedWallet = onIo(() -> db.getWalletDao().findByName(wallet.jid).blockingGet());
        assertEquals("Harambee", storedWallet.name);
        // blockingFirst takes the first list the stream emits, which reflects the table as it is
        // now.
        List<GroupMember> members = onIo(() -> db.getGroupMemberDao().getInvitesForMembership(walletId).blockingFirst());
        assertEquals(1, members.size());
        assertEquals(2500, members.get(0).requestedAmount);
        assertEquals(GroupMember.MemberRole.owner, members.get(0).role);
        List<ChatGroupKey> credits = onIo(() -> db.getMemberDao().getTransactionsForWalletOfType(wallet.jid, TransactionDirection.credit).blockingFirst());
        assertEquals(1, credits.size());
        assertEquals("TX1", credits.get(0).transactionId);
        assertEquals(Long.valueOf(1500), credits.get(0).groupId);
        // Only a credit was stored, so the debit query for the same wallet gives an empty list.
        assertTrue(onIo(() -> db.getMemberDao().getTransactionsForWalletOfType(wallet.jid, TransactionDirection.debit).blockingFirst()).isEmpty());
    }

    /**
     * Fills jid, credit, balance and goal with the tracking id, the transaction type, the amount
     * and the status, in that order.
     */
    private static WalletSnapshot payment(String trackingId, int txType, double amount, int status) {
        WalletSnapshot payment = new WalletSnapshot();
        payment.jid = trackingId;
        payment.credit = txType;
        payment.balance = amount;
        payment.goal = status;
        payment.updatedAt = new Date(9000);
        return payment;
    }

    @Test
    public void paymentsAreSummedByType() {
        onIo(() -> {
            db.getInviteDao().insertItem(payment("p1", 2, 100, 0));
            db.getInviteDao().insertItem(payment("p2", 2, 50, 0));
            db.getInviteDao().insertItem(payment("p3", 3, 30, 0));
            db.getInviteDao().insertItem(payment("p4", 3, 999, 1));
            return null;
        });
        // Expected sums: type 2 with status 0 is p1 + p2 = 100 + 50 = 150. Type 3 with status 0 is
        // p3 alone, 30, because p4 (999) has status 1. The 0.001 delta allows for float
        // comparison.
        assertEquals(150f, onIo(() -> db.getInviteDao().getMinRate()), 0.001f);
        assertEquals(30f, onIo(() -> db.getInviteDao().getMaxRate()), 0.001f);
        assertNotNull(onIo(() -> db.getInviteDao().getAllSorted().blockingGet()));
    }

    @Test
    public void upgradeTo23PassesWhenAWalletMembersNumberIsNoContact() throws Exception {
        // With a null name the version-22 database lives in memory and touches no file. onCreate
        // builds only the tables the migration reads.
        SupportSQLiteDatabase old = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(null).callback(new SupportSQLiteOpenHelper.Callback(22) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE BongaUser (u_id TEXT, name TEXT, phone_number TEXT)");
                        db.execSQL("CREATE TABLE BongaContact (id INTEGER PRIMARY KEY, contact_id INTEGER NOT NULL, name TEXT, account_name TEXT, phone_number TEXT, u_id TEXT, nick_name TEXT, is_bonga_user INTEGER NOT NULL, avatar_updated INTEGER NOT NULL, unread_count INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE KapuWallet (id INTEGER PRIMARY KEY)");
                        db.execSQL("CREATE TABLE KapuMember (id INTEGER PRIMARY KEY, wallet_id INTEGER NOT NULL, phone_number TEXT, requested_amount INTEGER NOT NULL, role TEXT NOT NULL, updated_at INTEGER NOT NULL, created_at INTEGER NOT NULL)");
                    }

                    // Left empty because this helper is only opened at version 22 and never
                    // upgraded.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();
        // One user and one wallet. Member 1's phone matches that user; member 2's phone,
        // +254700000009, matches neither the user table nor the empty contact table.
        old.execSQL("INSERT INTO BongaUser VALUES ('254700000001', 'Ann', '+254700000001')");
        old.execSQL("INSERT INTO KapuWallet VALUES (1)");
        old.execSQL("INSERT INTO KapuMember VALUES (1, 1, '+254700000001', 0, 'admin', 0, 0)");
        old.execSQL("INSERT INTO KapuMember VALUES (2, 1, '+254700000009', 0, 'member', 0, 0)");

        // The migration is a private static field. It is read by reflection and run straight on
        // the old database, without Room opening it.
        Field migration = BongaDatabase.class.getDeclaredField("MIGRATION_22_23");
        migration.setAccessible(true);
        ((Migration) migration.get(null)).migrate(old);

        // Only member 1 remains: the migration completes and drops the member whose number belongs
        // to no user.
        try (Cursor members = old.query("SELECT id FROM KapuMember")) {
            assertEquals(1, members.getCount());
        }
    }
}
