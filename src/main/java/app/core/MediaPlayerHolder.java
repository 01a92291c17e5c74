package app.core;

import android.media.MediaPlayer;

/** The one MediaPlayer the chat's audio bubbles share, so that starting one clip stops the other. */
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
