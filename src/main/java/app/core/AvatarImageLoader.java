package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * The onboarding avatar: the cropped image is resized (ImageResizer) into the upload file
 * ("profile_avatar_upload.jpg" in the files directory, the file the profile screen uploads).
 */
public final class AvatarImageLoader {
    private final Activity activity;
    private final int maxSize;

    public AvatarImageLoader(Activity activity, int maxSize) {
        this.activity = activity;
        this.maxSize = maxSize;
    }

    public void load(Uri uri, ImageView preview, boolean square, StartStopListener listener) {
        File out = new File(activity.getFilesDir(), "profile_avatar_upload.jpg");
        Bitmap bitmap = new ImageResizer(activity, maxSize).resize(uri, out, square, listener);
        if (preview != null && bitmap != null) {
            preview.setImageBitmap(bitmap);
        }
    }
}
