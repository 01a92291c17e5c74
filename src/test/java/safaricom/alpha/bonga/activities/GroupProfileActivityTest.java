/*
 * Checks the group profile of a room the signed-in user owns. One group, two members (the user as
 * owner, another as plain member) and one group message are stored on a single-thread executor.
 * The activity is then built for that room, and the main looper is polled until the admin settings
 * become visible, the sign that the members are loaded. The test then checks the description and
 * the user's own row. Finally it confirms "Clear messages" in its dialog and polls until the room
 * has no messages, then expects the activity to be finishing.
 */
package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.ApiResponse;
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.ContactInfo;
import app.core.ContactListAdapter;
import app.core.ConversationRecord;
import app.core.ExtendedMessageDetails;
import app.core.UserManager;
import common.MessageFactory;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Job 20: the group profile shows the stored members with the owner's admin controls, and
 * "Clear messages" deletes the group's stored messages once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileActivityTest {
    /**
     * Room JID shared by the group row, both member rows and the message.
     */
    private static final String ROOM = "team-abc@muclight.localhost";
    /**
     * One background thread for all database work, so stores and reads run off the main thread in
     * the order they are submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    @Test
    public void ownerSeesMembersAndClearsMessages() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        // Reuses the application's open database if there is one, otherwise opens it and sets it
        // on the application so the activity sees the same instance.
        BongaDatabase db = app.database != null ? app.database : BongaDatabase.getInstance(app);
        app.database = db;
        // The current user must match the owner member row through its userId plus "@localhost"
        // for the admin controls to show.
        AttachmentInfo me = new AttachmentInfo();
        me.uId = "254700000001";
        me.userId = "254700000001";
        me.name = "Me";
        UserManager.getInstance().currentUser = me;
        // As the room sync stores it: the hidden suffix gives no domain, so JidHelper's is added.
        String myJid = me.userId + "@localhost";
        onIo(() -> {
            // Clears every table first so rows from other tests cannot change the member list or
            // the message count.
            db.clearAllTables();
            ConversationRecord group = new ConversationRecord();
            group.jid = ROOM;
            group.name = "Team";
            group.subject = "Weekend plans";
            db.getGroupDao().insert(group);
            // Gives the group a last message that differs from its subject, so the description
            // check can tell the two apart.
            db.getGroupDao().updateLastMessage(ROOM, "Bob Otieno: Asante", 1L);
            db.getUserDao().insert(member(myJid, MUCLightAffiliation.owner));
            db.getUserDao().insert(member("254700000002@localhost", MUCLightAffiliation.member));
            // Only the room and the body are given; every other field is null.
            ExtendedMessageDetails message = MessageFactory.create(ROOM, "hello", null, null, null, null, null,
                    null, null, null, null, null, null, null, null);
            db.groupMessageDao().insert(message);
            return null;
        });

        GroupProfileActivity activity = Robolectric.buildActivity(GroupProfileActivity.class,
                GroupProfileActivity.createIntent(app, ROOM)).setup().get();
        View adminSettings = activity.findViewById(R.id.textview_admin_settings);
        // Polls for up to 10 seconds, idling the main looper and sleeping 50 ms each round,
        // because the members load in the background; the assert after the loop reports a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (adminSettings.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, adminSettings.getVisibility());
        // The description line is the subject, not the last message; the owner's own row is named.
        assertEquals("Weekend plans", ((TextView) activity.findViewById(R.id.tv_group_description)).getText().toString());
        ContactListAdapter members = (ContactListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview_members)).getAdapter();
        assertEquals("Me", ContactInfo.findByJid(members.items, myJid).name);

        activity.findViewById(R.id.textview_clear_messages).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        end = System.currentTimeMillis() + 10000;
        // Counts the room's messages on the IO thread each round until none remain or 10 seconds
        // pass.
        while (onIo(() -> db.groupMessageDao().countOffers(ROOM)) > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, (int) onIo(() -> db.groupMessageDao().countOffers(ROOM)));
        assertTrue(activity.isFinishing());
    }

    /**
     * memberType holds the affiliation's ordinal, so the owner and member rows differ by their
     * position in the enum.
     */
    private static ApiResponse member(String jid, MUCLightAffiliation affiliation) {
        ApiResponse member = new ApiResponse();
        member.groupJid = ROOM;
        member.memberJid = jid;
        member.memberType = affiliation.ordinal();
        return member;
    }

    private static <T> T onIo(Callable<T> call) throws Exception {
        // Waits at most 10 seconds; a timeout, or an exception thrown inside the call, comes out
        // of get as an exception.
        return IO.submit(call).get(10, TimeUnit.SECONDS);
    }
}
