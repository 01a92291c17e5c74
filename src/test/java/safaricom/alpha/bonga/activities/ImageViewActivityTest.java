/*
 * Checks the viewer's two modes. With a .jpg URL and the flag false, it shows the image and hides
 * the video layout and player. With a .mp4 URL and the flag true, it hides the image and shows the
 * player. The video test then calls resetPlayButton, as the end of playback would, and checks
 * which resource the play button's drawable now comes from.
 */
package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The viewer opened from a chat bubble: an image URL shows the zoomable image, a video URL the
 * player, whose end puts the play icon back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void anImageShowsTheImageAndNoPlayer() {
        // The image case is built with newIntent and the video case with createIntent; both take a
        // context, a URL and a flag.
        Intent intent = ImageViewActivity.newIntent(RuntimeEnvironment.getApplication(), "file:///sdcard/Bonga/pic.jpg", false);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertEquals(View.GONE, activity.videoLayout.getVisibility());
        assertEquals(View.GONE, activity.myVideoView.getVisibility());
    }

    @Test
    public void aVideoShowsThePlayerAndItsEndResetsThePlayButton() {
        Intent intent = ImageViewActivity.createIntent(RuntimeEnvironment.getApplication(), "file:///sdcard/Bonga/clip.mp4", true);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.imageView.getVisibility());
        assertEquals(View.VISIBLE, activity.myVideoView.getVisibility());

        // A different image is set first, so the check below can only pass if resetPlayButton
        // replaced it.
        activity.playBtn.setImageResource(2131231342);
        ImageViewActivity.resetPlayButton(activity);
        // The shadow drawable records the resource id it was created from, which is how the new
        // image is identified.
        assertEquals(2131231349, shadowOf(activity.playBtn.getDrawable()).getCreatedFromResId());
    }
}
