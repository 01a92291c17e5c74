/*
 * Drives the chat adapter directly under Robolectric with native graphics. Messages are inserted
 * into the app's database off the main thread, and the chat screen is opened so its adapter loads
 * them. View holders are then created and bound by hand so their buttons can be clicked. The image
 * test follows the thumbnail's click to the started Intent, builds the viewer from it, and polls
 * until its image view holds a mostly blue bitmap. The audio test plays two clips in turn and
 * checks that the first row's button has gone back to the play icon.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core.BongaApplication;
import app.core.DirectChatAdapter;
import app.core.MessageDetails;
import app.core.MessageFactory;
import app.core.MessageType;
import app.core.TransactionType;
import app.core.TransferState;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ImageViewActivity;

/**
 * Job 12: an image in a chat: its bubble shows the row's local file and a tap opens it in the viewer, whose
 * picture loads (the viewer's options are set from the app's start, not by another screen). Of two
 * audio clips (the user's own, then a received one), only the one played last shows as playing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatImageTest {

    @Test
    public void anImageShowsItsLocalFileAndOpensInTheViewer() throws Exception {
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254700000002", "Amina Otieno", "+254700000002");
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg");
        // A solid blue 64x48 picture saved as JPEG, so the viewer has a real file to decode; JPEG
        // loss is why isThePicture tests colour ranges rather than exact values.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The only meaningful arguments are the sender, the IMAGE_MEDIA type, the absolute file
        // path and image/jpeg; the rest are null or empty.
        MessageDetails image = MessageFactory.create("254700000002", "", TransactionType.CHAT, null, MessageType.IMAGE_MEDIA,
                null, null, picture.getAbsolutePath(), null, "image/jpeg", null, null, null, null, null, null, null);
        // Addressed to the signed-in user and marked not mine, so it is stored as a message
        // received from the contact.
        image.toColumns().messageTo = "254700000001";
        image.isMine = false;
        // offMain runs the insert on a new single-thread executor and waits up to ten seconds,
        // keeping database work off the main thread.
        ChatTestSupport.offMain(() -> { BongaApplication.getInstance().database.messageDao().insert(image); return null; });

        DirectChatAdapter rows = ChatTestSupport.openChat("254700000002").chatAdapter;
        // The adapter fills asynchronously, so the test polls until the one inserted row is listed
        // before binding it.
        ChatTestSupport.until(() -> rows.getItemCount() == 1);
        // A plain FrameLayout serves as the parent; the view type of position 0 chooses which
        // bubble layout is inflated.
        RecyclerView.ViewHolder bubble = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), rows.getItemViewType(0));
        rows.bindViewHolder(bubble, 0);
        bubble.itemView.findViewById(R.id.media_att_thumbnail).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The viewer receives the file as a file-scheme Uri string under the url extra.
        assertEquals(Uri.fromFile(picture).toString(), opened.getStringExtra("url"));
        // Robolectric records the started Intent without launching it, so the viewer is built from
        // it here.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, opened).setup().get();
        ChatTestSupport.until(() -> isThePicture(viewer));
        assertTrue(isThePicture(viewer));
    }

    /** The viewer shows the blue picture, not its placeholder. */
    private static boolean isThePicture(ImageViewActivity viewer) {
        android.graphics.drawable.Drawable drawable = ((ImageView) viewer.findViewById(2131362387)).getDrawable();
        // Any other drawable, or none, counts as not loaded yet, so until keeps polling.
        if (!(drawable instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel is sampled; the thresholds 200 and 50 leave room for JPEG and
        // scaling changes to pure blue.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.blue(centre) > 200 && Color.red(centre) < 50;
    }

    @Test
    public void aSecondClipPlayedPutsTheFirstRowBackToPlay() throws Exception {
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254700000002", "Amina Otieno", "+254700000002");
        // The user's own clip first, then one received: the two kinds of audio row share the player.
        for (String clip : new String[]{"mine.m4a", "theirs.m4a"}) {
            boolean mine = clip.equals("mine.m4a");
            String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), clip).getAbsolutePath();
            // Robolectric's media player needs info registered for each data source; a 90000 ms
            // duration and 0 preparation delay let playback start without real audio.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(90000, 0));
            MessageDetails audio = MessageFactory.create(mine ? "254700000001" : "254700000002", "", TransactionType.CHAT, null, MessageType.AUDIO_MEDIA,
                    null, null, path, null, "audio/mp4", null, null, null, null, null, null, null);
            // Stored as already downloaded, the state in which the play buttons below are clicked.
            audio.transferState = TransferState.DOWNLOADED.ordinal();
            audio.timestamp = new java.util.Date(mine ? 2000 : 1000); // newest first: the own clip is row 0
            audio.toColumns().messageTo = mine ? "254700000002" : "254700000001";
            audio.isMine = mine;
            ChatTestSupport.offMain(() -> { BongaApplication.getInstance().database.messageDao().insert(audio); return null; });
        }

        DirectChatAdapter rows = ChatTestSupport.openChat("254700000002").chatAdapter;
        ChatTestSupport.until(() -> rows.getItemCount() == 2);
        RecyclerView.ViewHolder first = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), rows.getItemViewType(0));
        rows.bindViewHolder(first, 0);
        RecyclerView.ViewHolder second = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), rows.getItemViewType(1));
        rows.bindViewHolder(second, 1);
        // The two rows use different play-button ids: playAudio for the own clip at row 0 and
        // play_button for the received one at row 1; the second click comes while the first clip
        // is playing.
        first.itemView.findViewById(R.id.playAudio).performClick();
        second.itemView.findViewById(R.id.play_button).performClick();

        ImageView firstButton = first.itemView.findViewById(R.id.playAudio);
        // The shadow remembers which resource a drawable was created from; the expected play arrow
        // is a resource of the bundled SDK, not of the app's own R.
        assertEquals(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow, shadowOf(firstButton.getDrawable()).getCreatedFromResId());
    }
}
