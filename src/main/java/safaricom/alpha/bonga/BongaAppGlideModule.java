package safaricom.alpha.bonga;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import app.core.BaseGlideModule;
import app.core.BitmapFormat;
import app.core.DiskCacheFactory;
import app.core.GlideBuilder;
import app.core.RequestOptions;

/**
 * The app glide module.
 *
 */
public class BongaAppGlideModule extends BaseGlideModule {

  /**
   * Returning false makes Glide skip scanning the manifest for more modules.
   */
  @Override
  public final boolean isManifestParsingEnabled() {
    return false;
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    builder.defaultRequestOptions =
        new RequestOptions().format(BitmapFormat.PREFER_ARGB_8888);

    // 524288000 bytes is 500 × 1024 × 1024, which is 500 MiB. The disk cache below is given the
    // same number.
    builder.bitmapPool = new LruBitmapPool(524288000L);

    builder.diskCacheFactory =
        new DiskCacheFactory(524288000L);
  }
}
