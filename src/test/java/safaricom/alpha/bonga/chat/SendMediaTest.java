/*
 * Calls the chat fragment's onActivityResult directly with the extras or data each picker would
 * return. A captioned image must be stored and end as FAILED once its upload stops. A picked place
 * must be stored as a location row. A document given either as a file URI or as a FileProvider
 * content URI must appear as a row named after the file. In the content-URI case, the stored local
 * path must hold a copy with the same bytes.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.location.places.ui.PlacePicker;

import androidx.core.content.FileProvider;

import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.MediaStorageHelper;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * Job 9: a captioned gallery image is stored in the chat (also where the media folders weren't made at Home's
 * start: storage allowed later, at the chat's own request); its upload ends in the users API's
 * JwtAuthInterceptor (the hidden step, before any request), which leaves it FAILED for resend. A
 * place from the picker is stored as a location message, which needs no upload. A picked document shows as a row; one from a file provider
 * (no "_data" column) is copied first.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMediaTest {

    @Test
    public void aCaptionedImageWhoseUploadEndsIsMarkedFailed() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        // A real 64×48 PNG is written to the cache directory so the stored row points at an
        // existing file.
        File picture = new File(app.getCacheDir(), "picha.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        // One second of looper time lets the fragment attach before it is looked up by TAG.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatDetailFragment fragment = (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
        // The image path and the caption travel as extras with request code 700.
        fragment.onActivityResult(700, Activity.RESULT_OK, new Intent()
                .putExtra("media_path", picture.getAbsolutePath()).putExtra("media_caption", "Picha"));

        MessageDetails sent = null;
        // Runs up to 150 rounds of 100 ms, which is 15 s of looper time. The loop stops only when
        // the first IMAGE_MEDIA row reaches FAILED, since the row can exist earlier with another
        // status.
        for (int i = 0; i < 150 && (sent == null || sent.deliveryStatus != MessageStatus.FAILED); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<MessageDetails> rows = ChatTestSupport.offMain(() -> app.database.messageDao()
                    .findByMediaType("254711111111", MessageType.IMAGE_MEDIA.ordinal()).blockingGet(Collections.emptyList()));
            sent = rows.isEmpty() ? null : rows.get(0);
        }
        // The caption becomes the message body, and the local path equals the picked file's own
        // path.
        assertEquals("Picha", sent.messageBody);
        assertEquals(picture.getAbsolutePath(), sent.mediaLocalPath);
        assertEquals(MessageStatus.FAILED, sent.deliveryStatus);
    }

    @Test
    public void aPickedPlaceIsStoredAsALocation() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent().putExtra("JabberId", "254711111111@localhost")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatDetailFragment fragment = (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
        // The picker extras carry latitude, longitude, name and address; only the coordinates and
        // the address are checked below.
        fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_LATITUDE, -1.2921)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, 36.8219).putExtra(PlacePicker.EXTRA_NAME, "KICC")
                .putExtra(PlacePicker.EXTRA_ADDRESS, "Harambee Avenue"));

        List<MessageDetails> rows = Collections.emptyList();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows = ChatTestSupport.offMain(() -> app.database.messageDao()
                    .findByMediaType("254711111111", MessageType.LOCATION_MEDIA.ordinal()).blockingGet(Collections.emptyList()));
        }
        // The coordinates come back as strings, so -1.2921 reads as "-1.2921".
        assertEquals("-1.2921", rows.get(0).lat);
        assertEquals("36.8219", rows.get(0).lng);
        assertEquals("Harambee Avenue", rows.get(0).locAddress);
    }

    @Test
    public void aPickedDocumentShowsAsARow() throws Exception {
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        File document = new File(BongaApplication.getInstance().getCacheDir(), "ripoti.pdf");
        // The content only has to be readable back; the row shows the file name.
        java.nio.file.Files.write(document.toPath(), "%PDF-1.4".getBytes());
        ChatDetailFragment fragment = ChatTestSupport.openChat("254711111111@localhost");
        // Uri.fromFile gives a file: URI that carries the filesystem path directly.
        fragment.onActivityResult(300, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));

        // Polls until the fragment's view contains a document row's path_sent view.
        ChatTestSupport.until(() -> fragment.getView().findViewById(R.id.path_sent) != null);
        assertEquals("ripoti.pdf", ((TextView) fragment.getView().findViewById(R.id.path_sent)).getText().toString());
    }

    @Test
    public void aDocumentFromAFileProviderIsCopiedAndShowsAsARow() throws Exception {
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);
        BongaApplication app = BongaApplication.getInstance();
        // In this test the media folders exist before the document is picked, so the copy has
        // somewhere to go.
        MediaStorageHelper.createMediaDirectories();
        File document = new File(app.getCacheDir(), "ripoti.pdf");
        java.nio.file.Files.write(document.toPath(), "%PDF-1.4".getBytes());
        ChatDetailFragment fragment = ChatTestSupport.openChat("254711111111@localhost");
        // getUriForFile needs an authority that the app declares for its FileProvider. The result
        // is a content: URI with no "_data" column, which sends the document down the copy path.
        fragment.onActivityResult(300, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "safaricom.alpha.bonga.provider", document)));

        ChatTestSupport.until(() -> fragment.getView().findViewById(R.id.path_sent) != null);
        assertEquals("ripoti.pdf", ((TextView) fragment.getView().findViewById(R.id.path_sent)).getText().toString());
        MessageDetails row = ChatTestSupport.offMain(() -> app.database.messageDao()
                .findByMediaType("254711111111", MessageType.DOCUMENT_MEDIA.ordinal()).blockingGet(Collections.emptyList())).get(0);
        // Comparing the bytes at the row's mediaLocalPath with the written content shows the copy
        // holds the same data.
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(new File(row.mediaLocalPath).toPath())));
    }
}
