/*
 * Decodes an image file at half resolution, records its approximate original size as MediaMetadata
 * and keeps a 100 by 100 thumbnail; if decoding fails, both fields stay null.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import safaricom.alpha.bonga.database.metadata.MediaMetadata;

public final class ThumbnailHolder {

  public MediaMetadata metadata;
  public Bitmap thumbnail;

  public ThumbnailHolder(String fileName)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 2;
    Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
    // Example: a 1000 by 800 file decodes to 500 by 400 and is reported as 1000 by 800; the
    // reported sizes are always even.
    if (bitmap != null)
    {
      // decoded at half size, so the dimensions are doubled to report the original size
      metadata = new MediaMetadata(bitmap.getWidth() << 1, bitmap.getHeight() << 1);
      thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
    }
  }
}
