/*
 * Preview step before sending a picked local image or video. createIntent packs a file path, a
 * contact name, an avatar URL and a video flag. onCreate shows the file along with the contact's
 * name and avatar. The send button returns the typed caption, together with the same path and
 * flag, through setResult(RESULT_OK) and then finishes. Leaving through the toolbar arrow, the
 * back key or navigateBack sets no result, so the caller receives RESULT_CANCELED. Video uses the
 * same hold-at-start and play/pause toggle as the viewer screen, but reads a local file rather
 * than a URL.
 */
package safaricom.alpha.bonga.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import java.io.File;

import app.core.BaseActivity2;
import app.core.GlideRequestBuilder;
import app.core.ImageLoadOptions;
import app.core.Logger2;
import app.core.RequestOptions;
import app.core.StatusBarUtils;
import app.core.ZoomImageView;

import safaricom.alpha.bonga.BongaGlide;

public class MediaCaptionActivity extends BaseActivity2 {

    @BindView(2131362640)
    ZoomImageView mediaImage;

    @BindView(2131362102)
    EditText captionText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(io.intercom.android.sdk.R.id.toolbar_title)
    TextView title;
    @BindView(2131363176)
    ImageView avatar;

    @BindView(2131363306)
    VideoView myVideoView;
    @BindView(2131363305)
    RelativeLayout videoLayout;
    @BindView(2131362767)
    ImageView playBtn;

    private String mediaPath;
    private String contactName;
    private String contactAvatar;

    private boolean isVideo = false;
    private int seekPosition = 0;

    private MediaController mediaController;

    /** Leaves the caption screen without a result, as the toolbar's navigation does. */
    public static void navigateBack(MediaCaptionActivity activity) {
        activity.onBackPressed();
    }

    /**
     * The extra keys here must match those onCreate reads. mediaPath must be a file system path,
     * because onCreate wraps it in a File rather than parsing it as a URI.
     */
    public static Intent createIntent(Context context, String mediaPath, String contactName,
                                      String contactAvatar, boolean isVideo) {
        Intent intent = new Intent(context, MediaCaptionActivity.class);
        intent.putExtra("media_path", mediaPath);
        intent.putExtra("ContactNameString", contactName);
        intent.putExtra("ContactAvatar", contactAvatar);
        intent.putExtra("is_video", isVideo);
        return intent;
    }

    @OnClick(2131362767)
    void onPlayBtnClick() {
        // Decides by the player's live state. After completion the icon has already been reset,
        // and the next tap calls start.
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

    @OnClick(2131362315)
    void onFabSendClick(View view) {
        // The result echoes mediaPath and isVideo back, so the caller gets the file it passed in.
        // An empty caption comes back as an empty string rather than null.
        Intent intent = new Intent();
        intent.putExtra("media_caption", captionText.getText().toString());
        intent.putExtra("media_path", mediaPath);
        intent.putExtra("is_video", isVideo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(2131558446);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The status bar changes are applied only on API 19 and above. Older devices keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.clearTranslucentFlag(this);
            StatusBarUtils.setLightStatusBar(this);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The up arrow goes through onBackPressed, so it behaves like the back key and finishes
        // without a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mediaPath = getIntent().getStringExtra("media_path");
        contactAvatar = getIntent().getStringExtra("ContactAvatar");
        contactName = getIntent().getStringExtra("ContactNameString");
        isVideo = getIntent().getBooleanExtra("is_video", false);

        if (!TextUtils.isEmpty(mediaPath)) {
            // The file is decoded straight from the local path with FIT_CENTER scaling, not
            // through the image loader used for the avatar.
            mediaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaImage.setImageURI(Uri.fromFile(new File(mediaPath)));
        }

        toolbar.setTitle(contactName);
        title.setText(contactName);



        // The avatar request runs only for a non-empty URL. Otherwise the avatar view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(contactAvatar)) {
            GlideRequestBuilder<Drawable> builder = BongaGlide.with(this).load(contactAvatar);

            // shared circle-crop options, created on first use
            if (RequestOptions.circleCropOptions == null) {
                RequestOptions.circleCropOptions = new RequestOptions().circleCrop().lock();
            }

            // The placeholder goes into a fresh options object, applied after the shared
            // circle-crop options, rather than into the shared object itself.
            builder.applyOptionsBase(RequestOptions.circleCropOptions)
                .applyOptionsBase(new RequestOptions().placeholder(2131230843))
                .setRequestOptions(ImageLoadOptions.AVATAR)
                .setErrorResId(2131230843)
                .into(avatar);
        }

        videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        myVideoView.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        if (isVideo) {
            try {
                if (mediaController == null) {
                    mediaController = new MediaController(this);
                }

                mediaController.setAnchorView(myVideoView);
                mediaController.setMediaPlayer(myVideoView);

                myVideoView.setMediaController(mediaController);
                // A null mediaPath makes new File throw here. The exception is only logged, and
                // the listeners below are still registered.
                myVideoView.setVideoURI(Uri.fromFile(new File(mediaPath)));
            } catch (Exception e) {
                Logger2.logError(e);
            }

            myVideoView.requestFocus();
            myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Holds the video at its start until the play button is tapped.
                    myVideoView.seekTo(0);
                }
            });

            myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the icon to match the stopped player, keeping the icon and isPlaying
                    // in agreement.
                    playBtn.setImageResource(2131231349);
                }
            });
        }
    }
}
