/*
 * Covers creating a pocket at several levels. One test talks to a server process through
 * KapuClient on a free port, started once for the class. The other tests drive
 * CreatePocketActivity under Robolectric, or save a pocket directly through SaveContactsMapper,
 * and read the Room database off the main thread with ChatTestSupport.offMain.
 * saveNewPocketWithAMember clears every table, signs in, stores the user's own row and one
 * contact, and saves a pocket with that contact. It records the pocket's id in static
 * savedWalletId, which the tests calling it read afterwards.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Arrays;
import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.chat.ChatTestSupport;

import safaricom.alpha.bonga.models.Wallet;

/**
 * Job 20 (create a pocket): the create request the app builds, sent to the pockets service; the
 * reply gives the wallet its jid, which the service then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePocketTest {
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is chosen first so the server and each client use the same one.
        port = KapuClient.freePort();
        server = KapuClient.startServer(port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void theServiceGivesTheNewPocketAJid() throws Exception {
        AttachmentInfo user = new AttachmentInfo();
        user.msisdn = "254700000011";
        user.username = "254700000011";
        // The current user gets the same number the client below logs in with.
        UserManager.getInstance().currentUser = user;
        GroupWallet wallet = new GroupWallet();
        wallet.name = "Chama";
        wallet.description = "Savings";
        wallet.goal = 5000;
        wallet.policy = ShareSplitMode.Amount;
        try (KapuClient client = new KapuClient(port, "254700000011")) {
            // The reply's configuration carries the jid the service assigned; the later list
            // request to the service's domain must contain a wallet with that jid.
            CreateWalletIQ reply = client.send(CreateConfigurationIQ.create(wallet));
            assertNotNull(reply.configuration.jid);
            assertEquals("Chama", reply.configuration.name);
            WalletListIQ listed = client.send(new WalletListRequestIQ(JidCreate.from("rosaline.localhost")));
            boolean found = false;
            for (Wallet each : listed.wallets) {
                // |= keeps found true once any listed wallet matches; the loop always visits every
                // wallet.
                found |= reply.configuration.jid.equals(each.getJid());
            }
            assertTrue(found);
        }
    }

    /** The user as sign-up stores it (its own row, not a phone-book contact): the new pocket's admin is that row. */
    @Test
    public void theAdminIsTheOwnRowSignUpStores() throws Exception {
        CreatePocketActivity activity = saveNewPocketWithAMember();
        // Two member rows are expected, the contact and the admin; taking index 1 as the admin
        // depends on the order the DAO returns.
        List<GroupMember> rows = ChatTestSupport.offMain(() -> activity.database.getGroupMemberDao().getMembers(savedWalletId).blockingFirst());
        assertEquals(2, rows.size());
        assertEquals(GroupMember.MemberRole.admin, rows.get(1).role);
        // The admin row's contactId leads to the record holding the user's own id "254700000001",
        // the row insertOwnContact stored.
        MessageRecord admin = ChatTestSupport.offMain(() -> activity.database.getMessageDao().findById((long) rows.get(1).contactId).blockingGet());
        assertEquals("254700000001", admin.senderId);
        // the member picker still lists only the others
        assertEquals(1, ChatTestSupport.offMain(() -> activity.database.getMessageDao().fetchContacts(true).blockingFirst()).size());
    }

    /** The wallet screen's MEMBERS tab (opened from the pockets list with the row id) lists the stored members by name. */
    @Test
    public void theMembersTabListsTheMembers() throws Exception {
        saveNewPocketWithAMember();
        // Only the "wallet_id" extra is given; tab index 2 is then selected to show the members
        // list.
        WalletDetailActivity wallet = Robolectric.buildActivity(WalletDetailActivity.class,
                new android.content.Intent().putExtra("wallet_id", savedWalletId)).setup().get();
        ((com.google.android.material.tabs.TabLayout) wallet.findViewById(safaricom.alpha.bonga.R.id.kapu_tabs)).getTabAt(2).select();
        androidx.recyclerview.widget.RecyclerView list = wallet.findViewById(safaricom.alpha.bonga.R.id.rv_wallet_members);
        // Waits for two child rows, one per stored member; the first must show the contact's name
        // with the role in brackets.
        ChatTestSupport.until(() -> list.getChildCount() == 2);
        android.widget.TextView name = list.getChildAt(0).findViewById(safaricom.alpha.bonga.R.id.textViewName);
        assertEquals("Amina Otieno (member)", name.getText().toString());
    }

    /** The details step: a picture picked through a tap on the photo area shows there and is the new pocket's image. */
    @Test
    public void aPicturePickedThroughThePhotoAreaShowsThereAndIsThePocketsImage() throws Exception {
        ChatTestSupport.signIn();
        shadowOf(BongaApplication.getInstance()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        View area = activity.findViewById(R.id.layout_wallet_image);
        // The tap opens a dialog whose first item is clicked; that click starts an activity for a
        // result, which the shadow records.
        area.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        File picture = new File(activity.getFilesDir(), "harbour.jpg");
        // A 300 by 200 blue bitmap is written as a JPEG, and its file Uri is returned as the
        // result of the recorded request.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView shown = area.findViewById(R.id.iv_image);
        ChatTestSupport.until(() -> isBlue(shown.getDrawable()));
        assertTrue(isBlue(shown.getDrawable()));
        // The stored image decodes to width 200 although the picked file is 300 wide.
        assertEquals(200, BitmapFactory.decodeFile(activity.viewModel.wallet.getImage()).getWidth());
    }

    /** The details step: a target amount too long for a number is marked red like any amount over the cap. */
    @Test
    public void aTargetAmountTooLongForANumberIsMarkedRed() throws Exception {
        ChatTestSupport.signIn();
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        android.widget.EditText amount = activity.findViewById(R.id.et_target_amount);
        // Twenty digits are more than a Java long can hold; the field's text colour must turn
        // warning_red.
        amount.setText("12345678901234567890");
        assertEquals(activity.getColor(R.color.warning_red), amount.getCurrentTextColor());
    }

    /** The members step: taking the only chosen member off the strip above the list hides Next again. */
    @Test
    public void removingTheOnlyChosenMemberFromTheStripHidesNext() throws Exception {
        CreatePocketActivity activity = saveNewPocketWithAMember();
        // The "kapu_private_key" preference is stored first, and a fresh activity replaces the one
        // the helper built.
        activity.getSharedPreferences("UserSettings", 0).edit().putString("kapu_private_key", "key-1").commit();
        activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.et_name)).setText("Chama");
        ((android.widget.EditText) activity.findViewById(R.id.et_target_amount)).setText("5000");
        // Next moves from the details step to the members step; the 1500 ms idle lets the step and
        // its contact list load.
        activity.findViewById(R.id.fab_next).performClick();
        ChatTestSupport.idle(1500);
        androidx.recyclerview.widget.RecyclerView contacts = activity.findViewById(R.id.recyclerview);
        ChatTestSupport.until(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        // Picking the first contact must show Next; removing that member through the strip's
        // linearLayoutMain must hide it again.
        tap(contacts, 0);
        com.google.android.material.floatingactionbutton.FloatingActionButton next = activity.findViewById(R.id.fab_next);
        assertTrue(next.isOrWillBeShown());
        androidx.recyclerview.widget.RecyclerView strip = activity.findViewById(R.id.recyclerviewNewgroup);
        ChatTestSupport.until(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        // The strip is laid out at 1080 by 300 so position 0 has a bound view holder before the
        // click.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutMain).performClick();
        ChatTestSupport.idle(800);
        assertTrue(next.isOrWillBeHidden());
    }

    /** The contributions step: an equal split counts the members whose rows are off screen too. */
    @Test
    public void anEqualSplitCountsEveryMemberInTheRemainder() throws Exception {
        ChatTestSupport.signIn();
        // Stores ten contacts, ids "2547000000" followed by 10 through 19.
        for (int i = 10; i < 20; i++) ChatTestSupport.storeContact("2547000000" + i, "Member " + i, "+2547000000" + i);
        BongaApplication.getInstance().getSharedPreferences("UserSettings", 0).edit().putString("kapu_private_key", "key-1").commit();
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.et_name)).setText("Chama");
        ((android.widget.EditText) activity.findViewById(R.id.et_target_amount)).setText("5000");
        ((android.widget.CompoundButton) activity.findViewById(R.id.switch_member_contribution)).setChecked(true);
        activity.findViewById(R.id.fab_next).performClick();
        ChatTestSupport.idle(1500);
        androidx.recyclerview.widget.RecyclerView contacts = activity.findViewById(R.id.recyclerview);
        ChatTestSupport.until(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() >= 10);
        // Each tap first scrolls its row into place, so all ten contacts can be chosen.
        for (int i = 0; i < 10; i++) tap(contacts, i);
        activity.findViewById(R.id.fab_next).performClick();
        ChatTestSupport.idle(1500);
        androidx.recyclerview.widget.RecyclerView members = activity.findViewById(R.id.recyclerview);
        ChatTestSupport.until(() -> members.getAdapter() instanceof safaricom.alpha.bonga.adapters.AssignContributionsAdapter
                && members.getAdapter().getItemCount() == 10);
        ((android.widget.CompoundButton) activity.findViewById(R.id.switch_assign_contributions)).setChecked(true);
        ChatTestSupport.idle(500);
        // A short list shows some of the members' rows.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 300);
        // A 300 px high list binds only part of the ten rows, so the split below must count
        // members whose rows are not laid out.
        assertTrue(members.getChildCount() > 0 && members.getChildCount() < 10);
        // Two members with the same unread count stay two items.
        assertFalse(members.getAdapter().getItemId(0) == members.getAdapter().getItemId(1));

        // 5000 split over the ten members and the user: 454 each, 6 left.
        activity.findViewById(R.id.checkbox_split_equally).performClick();
        ChatTestSupport.idle(300);
        // 11 × 454 = 4994, so 5000 − 4994 leaves 6, shown with the "KSH " prefix.
        assertEquals("KSH 6", ((android.widget.TextView) activity.findViewById(R.id.text_view_remaining)).getText().toString());
    }

    /** The create request answered with an error other than the changed key: the progress closes and the failure shows. */
    @Test
    public void anErrorReplyToTheCreateRequestEndsTheProgressWithTheFailure() throws Exception {
        ChatTestSupport.signIn();
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        // The dialog is shown first so the test can see the consumer dismiss it.
        dialog.show();
        org.jivesoftware.smack.packet.XMPPError.Builder error = org.jivesoftware.smack.packet.XMPPError
                .getBuilder(org.jivesoftware.smack.packet.XMPPError.Condition.bad_request).setDescriptiveEnText("name taken");
        // A bad_request error carrying its own English text; the consumer must close the dialog
        // and still show the fixed failure toast, not that text.
        new CreatePocketErrorConsumer<>(activity, BongaApplication.getInstance().settings, dialog)
                .accept(new org.jivesoftware.smack.XMPPException.XMPPErrorException(null, error.build()));
        assertFalse(dialog.isShowing());
        assertEquals("Pocket created failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scrolls and lays out the list so the row is bound, then dispatches a down and an up 50 ms
     * apart through the list at 10 px inside the row's left edge and half its height; the final
     * 400 ms idle lets the click's effects run.
     */
    private static void tap(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ChatTestSupport.idle(400);
    }

    private static boolean isBlue(Drawable drawable) {
        // Reads only the top-left pixel and counts a blue channel above 200 of 255; any drawable
        // that is not a BitmapDrawable gives false.
        return drawable instanceof BitmapDrawable && Color.blue(((BitmapDrawable) drawable).getBitmap().getPixel(0, 0)) > 200;
    }

    /**
     * Written by saveNewPocketWithAMember and read by the tests after their call to it.
     */
    private static long savedWalletId;

    /** A new pocket with one member saved as the create screen saves it (no server step), the user and own row as sign-up leaves them. */
    private static CreatePocketActivity saveNewPocketWithAMember() throws Exception {
        // Room refuses clearAllTables on the main thread, so it runs through offMain.
        ChatTestSupport.offMain(() -> { BongaApplication.getInstance().database.clearAllTables(); return null; });
        ChatTestSupport.signIn();
        ProfileController signUp = new ProfileController();
        signUp.database = BongaApplication.getInstance().database;
        // The own row is inserted as sign-up inserts it, through a ProfileController given the
        // app's database.
        ChatTestSupport.offMain(() -> { ProfileController.insertOwnContact(signUp, UserManager.getInstance().currentUser); return null; });
        ChatTestSupport.storeContact("254700000002", "Amina Otieno", "+254700000002");
        CreatePocketActivity activity = Robolectric.buildActivity(CreatePocketActivity.class).setup().get();
        activity.viewModel.wallet.setName("Chama");
        activity.viewModel.wallet.setPolicy(ShareSplitMode.Amount);
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        // The mapper saves the pocket with the record found for the contact's id as its member
        // list; the first wallet in getAll then gives savedWalletId.
        ChatTestSupport.offMain(() -> new SaveContactsMapper(activity, dialog)
                .apply(Arrays.asList(activity.database.getMessageDao().findWallet("254700000002"))));
        savedWalletId = ChatTestSupport.offMain(() -> activity.database.getWalletDao().getAll().blockingFirst().get(0).id);
        return activity;
    }
}
