/*
 * MediaPlayer completion callback: once playback of the current source ends,
 * ImageViewActivity.resetPlayButton is called for the captured activity.
 */
package app.core;

import android.media.MediaPlayer;

import safaricom.alpha.bonga.activities.ImageViewActivity;

public final class ImageViewCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ImageViewActivity activity;

    public ImageViewCompletionListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ImageViewActivity.resetPlayButton(this.activity);
    }
}
