/*
 * MediaPlayer prepared callback: once the player has finished preparing its source,
 * ImageViewActivity.seekToStart is called for the captured activity rather than on the player
 * passed in.
 */
package app.core;

import android.media.MediaPlayer;

import safaricom.alpha.bonga.activities.ImageViewActivity;

public final class ImageViewPreparedListener implements MediaPlayer.OnPreparedListener {
    private final ImageViewActivity activity;

    public ImageViewPreparedListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ImageViewActivity.seekToStart(this.activity);
    }
}
