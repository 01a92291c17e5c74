package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Reads a picked or cropped image, crops it to a centred square if asked, scales it to at most the
 * given size and writes it as JPEG to the given file. The listener's onStart runs when the file is
 * written, onStop when the image cannot be read.
 */
public final class ImageResizer {
    private final Activity activity;
    private final int maxSize;

    public ImageResizer(Activity activity, int maxSize) {
        this.activity = activity;
        this.maxSize = maxSize;
    }

    public Bitmap resize(Uri uri, File out, boolean square, StartStopListener listener) {
        Bitmap bitmap = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
            if (bitmap != null) {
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
                FileOutputStream os = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } finally {
                    os.close();
                }
            }
        } catch (Exception e) {
            Logger2.error(e, "image resize failed");
            bitmap = null;
        }
        if (bitmap == null) {
            listener.onStop();
        } else {
            listener.onStart();
        }
        return bitmap;
    }
}
