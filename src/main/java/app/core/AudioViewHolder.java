/*
 * Binds one audio message row. The transfer state drives the spinner and the retry button, and the
 * play button drives a player that audio rows get from MediaPlayerHolder. Each bind remembers the
 * clip path, so a recycled row that now shows a different clip drops its old play state. A tap
 * first hands the player's completion callback to this row, then AudioPlayClickListener starts or
 * resets playback. While playing, updateProgress reposts itself every second to move the seek bar.
 */
package app.core;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.MediaItem;

public final class AudioViewHolder extends BaseMediaViewHolder implements StatusListener, MediaClickView {
    /**
     * A no-argument Handler uses the looper of the thread that builds the holder, so progress
     * ticks run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so that removeCallbacks can cancel a pending tick before a new one is
     * posted.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            updateProgress();
        }
    };
    ImageView playButton;
    SeekBar seekBar;
    /**
     * AudioPlayClickListener reads this to choose between starting and resetting. resetPlayer and
     * a rebind to another path clear it.
     */
    boolean playing = false;
    MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
    /**
     * Path of the clip shown by the last bind. The next bind compares against it to spot a
     * recycled row.
     */
    private String boundPath;
    private TextView pathView;
    private TextView sizeView;
    private TextView titleView;
    private TextView nameView;
    private TextView subtitleView;
    private ImageView iconView;
    private LinearLayout container;
    private ProgressBar loadingBar;
    private TextView statusView;
    private ImageView thumbnailView;
    private ImageView retryButton;
    /**
     * One listener per holder, so takeOver installs the reset for exactly this row.
     */
    private MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);

    public AudioViewHolder(View itemView) {
        super(itemView);
        playButton = (ImageView) itemView.findViewById(R.id.play_button);
        pathView = (TextView) itemView.findViewById(R.id.path);
        sizeView = (TextView) itemView.findViewById(R.id.size);
        titleView = (TextView) itemView.findViewById(R.id.title);
        seekBar = (SeekBar) itemView.findViewById(R.id.seekBar);
        nameView = (TextView) itemView.findViewById(R.id.name);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        loadingBar = (ProgressBar) itemView.findViewById(R.id.loading_bar);
        statusView = (TextView) itemView.findViewById(R.id.status);
        thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
        retryButton = (ImageView) itemView.findViewById(R.id.retry);
    }

    @Override
    public final void onResponse(MessageRecord messageRecord) {
        statusView.setText(messageRecord.senderName());
    }

    @Override
    public final void onStatus(Integer status) {
        // The status is used directly as a color int, and a null status fails when it is unboxed.
        statusView.setTextColor(status);
    }

    @Override
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    @Override
    public final void showMediaItem(MediaItem mediaItem) {

        loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        retryButton.setVisibility(View.GONE);
        // The retry button was hidden just above. RETRY swaps the spinner for it, DOWNLOADING
        // shows only the spinner, and any other state shows neither.
        if (mediaItem.getStatus() == TransferState.RETRY) {
            loadingBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (mediaItem.getStatus() == TransferState.DOWNLOADING) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }

        final String mediaLocalPath = mediaItem.getMediaLocalPath();
        // A row rebound to another clip drops the playing state of the clip it showed before.
        if (!TextUtils.equals(mediaLocalPath, boundPath)) {
            handler.removeCallbacks(progressRunnable);
            playing = false;
            seekBar.setProgress(0);
            playButton.setImageResource(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow);
        }
        // Stored after the comparison, so binding the same clip again keeps its playing state and
        // its ticks.
        boundPath = mediaLocalPath;
        // Built on each bind, so a tap acts on this bind's item and path rather than on ones the
        // row showed before.
        final View.OnClickListener playClickListener = new AudioPlayClickListener(this, mediaItem, mediaLocalPath);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is shared and holds a single completion listener, so the row whose
                // button was tapped takes it over before playback starts.
                MediaPlayerHolder.takeOver(completionListener);
                playClickListener.onClick(view);
            }
        });
        pathView.setText(mediaItem.getMediaPath());
        sizeView.setText(mediaItem.getFileSize());
    }

    /**
     * Stops and resets the shared player, whichever row started it. It also restores the play
     * icon, cancels the ticks and zeroes the seek bar. Called on completion and on a tap while
     * playing, and when another row takes the player.
     */
    final void resetPlayer() {
        MediaPlayer player = MediaPlayerHolder.getPlayer();
        player.stop();
        player.reset();
        playButton.setImageResource(io.intercom.android.sdk.fcm.R.drawable.intercom_play_arrow);
        handler.removeCallbacks(progressRunnable);
        seekBar.setProgress(0);
        playing = false;
    }

    /**
     * Writes the player's current position to the seek bar and schedules itself again one second
     * later. Removing the callback first keeps at most one tick queued, even when a tick is
     * already pending. Ticks go on until resetPlayer, or a rebind to a new path, removes them.
     */
    final void updateProgress() {
        handler.removeCallbacks(progressRunnable);
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        handler.postDelayed(progressRunnable, 1000L);
    }

    @Override
    public final void setClickListener(View.OnClickListener onClickListener) {
        // Only the retry button gets the outside listener. The play button gets its own in
        // showMediaItem.
        retryButton.setOnClickListener(onClickListener);
    }
}
