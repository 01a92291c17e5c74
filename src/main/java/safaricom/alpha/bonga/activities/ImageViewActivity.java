/*
 * Full-screen viewer for one media item given by URL. onCreate reads the "url" and "is_video"
 * extras that createIntent packs, and shows exactly one of two views: the zoomable image view,
 * loaded through BongaGlide, or the video view, wired to a MediaController. For video, the
 * prepared listener holds playback at position 0, so nothing plays until onPlayBtnClick. That
 * method toggles start and pause and swaps the button icon, and the completion listener restores
 * the paused icon. The view fields are filled by ButterKnife.bind in onCreate, so every method
 * that touches them needs onCreate to have run first.
 */
package safaricom.alpha.bonga.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BaseActivity2;
import app.core.FullSizeVideoView;
import app.core.ImageLoadOptions;
import app.core.Logger2;
import app.core.ZoomImageView;

import safaricom.alpha.bonga.BongaGlide;

public class ImageViewActivity extends BaseActivity2 {

    @BindView(2131362387)
    ZoomImageView imageView;
    @BindView(2131363306)
    FullSizeVideoView myVideoView;
    @BindView(2131362767)
    ImageView playBtn;
    @BindView(2131363305)
    FrameLayout videoLayout;

    private String mediaUrl;
    private boolean isVideo = false;
    private int seekPosition = 0;

    private MediaController mediaController;

    /** The name the media bubbles use for createIntent. */
    public static Intent newIntent(Context context, String mediaUrl, boolean isVideo) {
        return createIntent(context, mediaUrl, isVideo);
    }

    /**
     * The extra keys "url" and "is_video" must match the ones onCreate reads. A missing "is_video"
     * extra is read as false, so the screen opens as an image.
     */
    public static Intent createIntent(Context context, String mediaUrl, boolean isVideo) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("url", mediaUrl);
        intent.putExtra("is_video", isVideo);
        return intent;
    }

    /**
     * Holds a prepared video at its start; playback waits for the play button.
     */
    public static void seekToStart(ImageViewActivity activity) {
        // Needs the views bound by onCreate, because myVideoView is null before ButterKnife.bind
        // runs.
        activity.myVideoView.seekTo(0);
    }

    /**
     * Shows the paused state again once a video has played to its end.
     */
    public static void resetPlayButton(ImageViewActivity activity) {
        activity.playBtn.setImageResource(2131231349);
    }

    @OnClick(2131362767)
    void onPlayBtnClick() {
        // The choice follows the player's live isPlaying state rather than a stored flag. After a
        // video ends, isPlaying is false, so the next tap calls start.
        if (myVideoView.isPlaying()) {
            // pause
            playBtn.setImageResource(2131231349);
            myVideoView.pause();
        } else {
            // play
            myVideoView.start();
            playBtn.setImageResource(2131231342);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        ButterKnife.bind(this);

        mediaUrl = getIntent().getStringExtra("url");
        isVideo = getIntent().getBooleanExtra("is_video", false);

        // The video layout and video view below get the opposite visibility, so only one of the
        // two media views is shown.
        imageView.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(mediaUrl)) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                // The same drawable serves as placeholder and error image. Any exception from the
                // resource lookup or the load request is only logged, and the screen stays open.
                Drawable errorDrawable = getResources().getDrawable(2131231392);
                BongaGlide.with(this)
                    .load(mediaUrl)
                    .setPlaceholder(errorDrawable)
                    .setErrorDrawable(errorDrawable)
                    .setRequestOptions(ImageLoadOptions.DEFAULT)
                    .into(imageView);
            } catch (Exception ex) {
                Logger2.logError(ex);
            }
        }

        videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        myVideoView.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        if (isVideo) {

            try {
                if (mediaController == null) {
                    mediaController = new MediaController(this);
                }

                // Anchoring places the controls over the video view, and the two calls after it
                // link controller and player in both directions.
                mediaController.setAnchorView(myVideoView);
                mediaController.setMediaPlayer(myVideoView);

                myVideoView.setMediaController(mediaController);
                // mediaUrl is parsed as a URI, not a file path. A failure here is only logged, and
                // the focus request and listeners below are still set up.
                myVideoView.setVideoURI(Uri.parse(mediaUrl));

            } catch (Exception e) {
                Logger2.logError(e);
            }

            myVideoView.requestFocus();
            myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Holds the prepared video at its start. Playback waits for the play button.
                    myVideoView.seekTo(0);
                }
            });

            myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the icon to match the stopped player, so the icon and isPlaying agree
                    // on the next tap.
                    playBtn.setImageResource(2131231349);
                }
            });

        }
    }
}
