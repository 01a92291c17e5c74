package app.core;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer the app's audio messages share (created on first use).
 */
public final class MediaPlayerHolder {
    private static MediaPlayer player;
    /** The completion listener of the row that took the player last. */
    private static MediaPlayer.OnCompletionListener playingRow;

    private MediaPlayerHolder() {
    }

    public static synchronized MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    /**
     * Hands the player's completion to a row. The row that held it before is put back to its
     * stopped state first, as if its clip had ended.
     */
    public static synchronized void takeOver(MediaPlayer.OnCompletionListener row) {
        if (playingRow != null && playingRow != row) {
            playingRow.onCompletion(getPlayer());
        }
        playingRow = row;
        getPlayer().setOnCompletionListener(row);
    }
}
