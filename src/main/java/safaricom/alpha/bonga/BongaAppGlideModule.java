package safaricom.alpha.bonga;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.GlideBuilder;
import app.core.RequestOptions;

/**
 * The app glide module.
 *
 */
public class BongaAppGlideModule extends AppGlideModule {

  /**
   * Returning false makes Glide skip scanning the manifest for more modules.
   */
  @Override
  public final boolean isManifestParsingEnabled() {
    return false;
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    builder.setDefaultRequestOptions(
        new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

    // The bitmap pool is sized from the device's memory. The disk cache below is given
    // 524288000 bytes, which is 500 × 1024 × 1024, or 500 MiB.
    builder.setBitmapPool(new LruBitmapPool(
        new MemorySizeCalculator.Builder(context).build().getBitmapPoolSize()));

    builder.setDiskCache(
        new InternalCacheDiskCacheFactory(context, 524288000L));
  }
}
