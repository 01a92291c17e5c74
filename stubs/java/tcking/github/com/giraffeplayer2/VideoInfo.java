package tcking.github.com.giraffeplayer2;

import android.net.Uri;

/**
 * Stand-in for GiraffePlayer2's {@code VideoInfo} (the player library is not served): the video to
 * play, given by its Uri. Playing it is up to the caller (the app hands it to its player launcher).
 */
public class VideoInfo {
    private final Uri uri;

    public VideoInfo(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
