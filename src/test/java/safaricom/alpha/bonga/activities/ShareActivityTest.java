/*
 * Checks sharing into the app through an ACTION_SEND intent. In the text case the test signs in,
 * stores one contact and taps the first row. It then expects the chat screen to start and a text
 * message with the shared body to be stored. In the picture case it stores a group, writes a small
 * JPEG and taps the last row. It answers the caption screen's result with a caption, opens the
 * group chat that is started, and polls the group message table for the caption.
 */
package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.chat.ChatTestSupport;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageType;

/** Job 28: text shared from another app goes to the contact picked in the list, whose chat opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharedTextReachesThePickedChat() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Tazama hii")).setup().get();
        // Idles one second so the list's rows are loaded and bound before position 0 is looked up;
        // an unbound position would give no view holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.recyclerviewShare.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(ChatDetailActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        List<MessageDetails> stored = Collections.emptyList();
        // Polls up to 50 times, 100 ms apart, because the message is stored off the main thread;
        // blockingGet falls back to an empty list while nothing is stored yet.
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = ChatTestSupport.offMain(() -> app.database.messageDao().findByMediaType("254711111111", MessageType.TEXT.ordinal())
                    .blockingGet(Collections.emptyList()));
        }
        assertEquals("Tazama hii", stored.get(0).messageBody);
    }

    @Test
    public void aCaptionedPictureSharedWithAGroupIsSentInTheGroup() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        app.core.ConversationRecord group = new app.core.ConversationRecord();
        group.jid = "team@muclight.localhost";
        group.name = "Team";
        ChatTestSupport.offMain(() -> app.database.getGroupDao().insert(group));
        java.io.File picture = new java.io.File(app.getFilesDir(), "harbour.jpg");
        // A 300x200 bitmap compressed to JPEG at quality 90 gives a real image file behind the
        // stream URI.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(picture))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The groups follow the contacts in the list.
        share.recyclerviewShare.findViewHolderForAdapterPosition(share.recyclerviewShare.getAdapter().getItemCount() - 1).itemView.performClick();
        // The tap starts the caption screen for a result; the test waits for that request before
        // taking its intent.
        ChatTestSupport.until(() -> shadowOf(share).peekNextStartedActivityForResult() != null);
        Intent captioning = shadowOf(share).getNextStartedActivityForResult().intent;
        // The caption screen's answer (its picture preview needs a decoder the test machine lacks).
        shadowOf(share).receiveResult(captioning, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("media_caption", "Bandari").putExtra("media_path", captioning.getStringExtra("media_path")));
        // After receiving the result, ShareActivity goes on to start the group chat, which the
        // test waits for.
        ChatTestSupport.until(() -> shadowOf(share).peekNextStartedActivity() != null);

        // The group chat is set up from the intent ShareActivity started before the group message
        // table is polled.
        Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(share).getNextStartedActivity()).setup();
        String body = null;
        // Up to 50 rounds of 100 ms idling; a null body keeps the loop going.
        for (int i = 0; i < 50 && body == null; i++) {
            ChatTestSupport.idle(100);
            body = ChatTestSupport.offMain(() -> {
                // Reads the first stored group message whose media_type equals the image enum's
                // ordinal, the same number the app stores in that column.
                try (android.database.Cursor c = app.database.getOpenHelper().getReadableDatabase().query(
                        "SELECT message_body FROM BongaGroupMessage WHERE media_type = " + MessageType.IMAGE_MEDIA.ordinal())) {
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            });
        }
        assertEquals("Bandari", body);
    }

}
