package app.core;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer the app's audio messages share (created on first use).
 */
public final class MediaPlayerHolder {
    private static MediaPlayer player;

    private MediaPlayerHolder() {
    }

    public static synchronized MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }
}
