/*
 * Decodes an image from a content URI, optionally corrects its orientation, scales it and saves it
 * to a file, then reports the outcome on the UI thread. Decoding and saving run on whatever thread
 * calls run; only the callbacks move to the UI thread. Any exception is logged and posts
 * ErrorCallbackTask, which calls onStop; success posts SuccessCallbackTask, which calls onStart.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

final class DownscaleSaveTask implements Runnable {
  private final Downscaler downscaler;
  private final Uri uri;
  private final boolean downscale;
  private final File destination;
  private final StartStopListener callback;

  @Override
  public final void run() {
    Downscaler downscaler = this.downscaler;
    Uri uri = this.uri;
    boolean downscale = this.downscale;
    File destination = this.destination;
    StartStopListener callback = this.callback;

    try {
      Bitmap bitmap;
      // The stream is closed as soon as decoding ends, before scaling and saving.
      try (InputStream in = downscaler.activity.getContentResolver().openInputStream(uri)) {
        bitmap = BitmapFactory.decodeStream(in);
      }
      Bitmap oriented = null;
      if (downscale) {
        oriented = downscaler.fixOrientation(bitmap, uri);
      }
      // When downscale is false or fixOrientation returns null, the decoded bitmap is used as is,
      // so scaling happens in both branches.
      if (oriented != null) {
        Downscaler.save(downscaler.scale(oriented), destination);
      } else {
        Downscaler.save(downscaler.scale(bitmap), destination);
      }
    } catch (Exception e) {
      Logger.error(e, "failed to save downscaled file from %s", uri);
      downscaler.activity.runOnUiThread(new ErrorCallbackTask(callback));
      return;
    }

    // This is outside the try, but the catch returns, so it runs only after a successful save.
    downscaler.activity.runOnUiThread(new SuccessCallbackTask(callback));
  }

  public DownscaleSaveTask(Downscaler downscaler, Uri uri, boolean downscale, File destination, StartStopListener callback) {
    this.downscaler = downscaler;
    this.uri = uri;
    this.downscale = downscale;
    this.destination = destination;
    this.callback = callback;
  }
}
