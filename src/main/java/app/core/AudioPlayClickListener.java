/*
 * Handles a tap on an audio row's play button. If the clip is downloaded, has a path and the row
 * is not playing, the tap plays it from the start on the shared player. Any other tap on a
 * downloaded clip resets the player. A clip that is not yet downloaded only gets a wait message.
 * On success the row's seek bar is primed and its once-a-second progress ticks begin.
 */
package app.core;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.MediaItem;

final class AudioPlayClickListener implements View.OnClickListener {
    private final AudioViewHolder holder;
    private final MediaItem item;
    private final String path;

    public AudioPlayClickListener(AudioViewHolder holder, MediaItem item, String path) {
        this.holder = holder;
        this.item = item;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        if (item.getStatus() == TransferState.DOWNLOADED) {
            if (!TextUtils.isEmpty(path) && !holder.playing) {
                MediaPlayer player = MediaPlayerHolder.getPlayer();
                // Stop then reset puts the player back in its idle state, whatever another row
                // left it in, so that setDataSource is allowed.
                player.stop();
                player.reset();
                try {
                    player.setDataSource(path);
                    player.prepare();
                    player.start();
                } catch (IllegalArgumentException e) {
                    // On any failure the row's playing flag and icon stay as they were, so the
                    // next tap takes the start path again.
                    Logger2.logError(e);
                    return;
                } catch (IllegalStateException e) {
                    Logger2.logError(e);
                    return;
                } catch (IOException e) {
                    Logger2.logError(e);
                    return;
                }
                holder.seekBar.setProgress(0);
                // The seek bar's range is the clip length in milliseconds, the same unit as the
                // positions updateProgress writes.
                holder.seekBar.setMax(holder.mediaPlayer.getDuration());
                holder.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                holder.updateProgress();
                holder.playing = true;
            } else {
                holder.resetPlayer();
            }
        } else {
            Toast.makeText(v.getContext(), "Downloading… Please wait", Toast.LENGTH_LONG).show();
        }
    }
}
