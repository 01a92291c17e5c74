package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Reads a picked or cropped avatar, scales it to at most the given size and writes it as JPEG to
 * the avatar upload file ("profile_avatar_upload.jpg" in the files directory, the file the
 * profile screen uploads). The listener's onStart runs when the file is written, onStop when the
 * image cannot be read.
 */
public final class AvatarImageLoader {
    private final Activity activity;
    private final int maxSize;

    public AvatarImageLoader(Activity activity, int maxSize) {
        this.activity = activity;
        this.maxSize = maxSize;
    }

    public void load(Uri uri, ImageView preview, boolean square, StartStopListener listener) throws Exception {
        Bitmap bitmap;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) in.close();
        }
        if (bitmap == null) {
            listener.onStop();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (square && w != h) {
            int side = Math.min(w, h);
            bitmap = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
            w = h = side;
        }
        if (Math.max(w, h) > maxSize) {
            float scale = (float) maxSize / Math.max(w, h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        File out = new File(activity.getFilesDir(), "profile_avatar_upload.jpg");
        FileOutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        if (preview != null) {
            preview.setImageBitmap(bitmap);
        }
        listener.onStart();
    }
}
