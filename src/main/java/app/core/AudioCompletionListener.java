/*
 * Passes the player's playback-finished callback to one audio row, which then resets the player
 * and that row's controls.
 */
package app.core;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AudioViewHolder holder;

    public AudioCompletionListener(AudioViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        holder.resetPlayer();
    }
}
