package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import tcking.github.com.giraffeplayer2.VideoInfo;

/**
 * Plays a chat video: GiraffePlayer2 is only a stand-in here, so the video opens in the device's
 * player (a local file through the FileProvider).
 */
public final class VideoPlayerLauncher {
    private VideoPlayerLauncher() {
    }

    public static void launch(Context context, VideoInfo info) {
        Uri uri = info.getUri();
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            uri = UriHelper.getUriForFile(context, context.getPackageName() + ".provider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
