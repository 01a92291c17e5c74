/*
 * Binds one audio-message row of a chat list: the status icon, the transfer spinner or retry
 * button, the clip name and size, and a play/pause button backed by a MediaPlayer from
 * MediaPlayerHolder. showMediaItem sets a new play listener on each bind. A press resets the
 * player, hands completion handling to this row, prepares and starts the clip, then starts a
 * one-second seek-bar refresh loop driven by ProgressUpdater and updateProgress. isPlaying,
 * boundPath, the handler and the refresh runnable are per-row state, cleared on stop, on
 * completion and when the row is rebound to a different path.
 */
package app.core;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import safaricom.alpha.bonga.models.MediaItem;
import safaricom.alpha.bonga.R;

public final class AudioMessageViewHolder extends BaseMediaViewHolder implements DataBinder, MediaClickView2 {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView statusIcon;
    private ImageView playButton;
    private TextView nameView;
    private TextView sizeView;
    private TextView durationView;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    private LinearLayout controlsLayout;
    private ImageView retryButton;
    /**
     * True only between a successful start and the next stop, completion or rebind to another
     * path; it decides whether a play press starts or stops.
     */
    private boolean isPlaying = false;
    /**
     * Local path shown at the last bind; comparing the new path with it lets a rebind of the same
     * clip keep its playing state.
     */
    private String boundPath;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this row, and the seek bar is updated there.
     */
    private final Handler handler = new Handler();
    /**
     * ProgressUpdater calls updateProgress on this holder, and updateProgress posts this runnable
     * again, forming the repeating refresh.
     */
    private final Runnable progressUpdater = new ProgressUpdater(this);

    public AudioMessageViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.statusText);
        statusIcon = itemView.findViewById(R.id.statusIcon);

        playButton = itemView.findViewById(R.id.playAudio);
        progressBar = itemView.findViewById(R.id.progressBar);

        nameView = itemView.findViewById(R.id.audioTitle);
        sizeView = itemView.findViewById(R.id.duration);

        progressBar = itemView.findViewById(R.id.progressBar);
        seekBar = itemView.findViewById(R.id.seekBar);
        durationView = itemView.findViewById(R.id.timeView);
        controlsLayout = itemView.findViewById(R.id.chatItemContainer);
        retryButton = itemView.findViewById(R.id.retry);
        // Read by the click handler for the clip duration and by updateProgress for the position.
        mediaPlayer = MediaPlayerHolder.getPlayer();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }


    @Override
    public void bindData(MessageStatus status) {

        // Only SENDING adds the rotate animation; every other status clears any animation left on
        // this recycled row by an earlier bind.
        statusIcon.setImageResource(status.iconRes);
        if (status== MessageStatus.SENDING){
            Animation rotation = AnimationUtils.loadAnimation( BongaApplication.getInstance(), R.anim.rotate);
            statusIcon.startAnimation(rotation);
        }else {
            statusIcon.clearAnimation();
        }

    }

    @Override
    public void showMediaItem(MediaItem item) {
        // Color -1 as an ARGB int is opaque white, and SRC_IN keeps only the spinner's shape in
        // that color.
        progressBar.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);

        // Hidden first so a recycled row loses an old retry button: RETRY shows retry without the
        // spinner, UPLOADING shows the spinner, and any other state shows neither.
        retryButton.setVisibility(View.GONE);
        if (item.getStatus() == TransferState.RETRY ) {
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if ((item.getStatus() == TransferState.UPLOADING )) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        final String mediaPath = item.getMediaLocalPath();
        // A row rebound to another clip drops the playing state of the clip it showed before.
        if (!TextUtils.equals(mediaPath, boundPath)) {
            // Removing the pending refresh stops the old clip's position from being written into
            // this row's seek bar.
            handler.removeCallbacks(progressUpdater);
            isPlaying = false;
            seekBar.setProgress(0);
            playButton.setImageResource(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow);
        }
        boundPath = mediaPath;

        // The listener captures this bind's mediaPath, so a press acts on the clip shown now.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts only with a non-empty path while this row is not playing; an
                // empty or null path falls through to the stop branch.
                if (!TextUtils.isEmpty(mediaPath) && !isPlaying) {
                    MediaPlayer player = MediaPlayerHolder.getPlayer();
                    // stop then reset puts the shared player back to idle, which setDataSource
                    // requires, and halts any clip another row started.
                    player.stop();
                    player.reset();
                    // Hands this row's completionListener to MediaPlayerHolder before the new clip
                    // starts.
                    MediaPlayerHolder.takeOver(completionListener);
                    // Errors are logged and leave the row in the stopped state.
                    boolean started = false;
                    try {
                        player.setDataSource(mediaPath);
                        // prepare is synchronous and blocks the calling thread until the clip is
                        // ready.
                        player.prepare();
                        player.start();
                        started = true;
                    } catch (IllegalArgumentException e) {
                        Logger2.log(e);
                    } catch (IllegalStateException e) {
                        Logger2.log(e);
                    } catch (IOException e) {
                        Logger2.log(e);
                    }
                    if (!started) {
                        // After a failed setDataSource, prepare or start, reset leaves the player
                        // idle for the next press, while isPlaying and the icon stay as they were.
                        player.reset();
                        return;
                    }
                    seekBar.setProgress(0);
                    // The range is the clip length in milliseconds, the same unit updateProgress
                    // writes; for example, a 42-second clip gives a max of 42000.
                    seekBar.setMax(mediaPlayer.getDuration());
                    playButton.setImageResource(R.drawable.xml_pause);
                    updateProgress();
                    isPlaying = true;
                } else {
                    // This branch stops and resets the player, restores the play icon, ends the
                    // refresh loop and rewinds the bar. No position is kept, so the next press
                    // plays from the start.
                    MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    playButton.setImageResource(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow);
                    handler.removeCallbacks(progressUpdater);
                    seekBar.setProgress(0);
                    isPlaying = false;
                }
            }
        });
        nameView.setText(item.getDisplayName());
        sizeView.setText(item.getFileSize());
    }

    @Override
    public void setClickListener(View.OnClickListener retryListener) {
        retryButton.setOnClickListener(retryListener);
    }

    /**
     * Runs the same reset as the stop branch when the clip ends, so the row returns to its idle
     * look.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            MediaPlayer mediaPlayer1 = MediaPlayerHolder.getPlayer();
            mediaPlayer1.stop();
            mediaPlayer1.reset();
            playButton.setImageResource(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow);
            handler.removeCallbacks(progressUpdater);
            seekBar.setProgress(0);
            isPlaying = false;
        }

    };

/**
 * Removing before posting keeps at most one refresh pending, however often this is called. Each
 * run writes the position in milliseconds and reposts one second later, until a stop, completion
 * or rebind removes it; at 3.5 seconds into the clip the bar shows 3500.
 */
public void updateProgress() {
        handler.removeCallbacks(progressUpdater);
        int currentPosition = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(currentPosition);
        handler.postDelayed(progressUpdater, 1000);
    }
}
