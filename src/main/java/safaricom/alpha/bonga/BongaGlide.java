package safaricom.alpha.bonga;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.GlideBuilder;
import app.core.ImageRequestManager;

/**
 * The wrapper for glide.
 *
 */
public final class BongaGlide {

  /**
   * Only static members; the private constructor blocks instances.
   */
  private BongaGlide() {
  }

  /**
   * Gets photo cache dir.
   *
   * @param context the context
   * @return the photo cache dir
   */
  public static File getPhotoCacheDir(Context context) {
    // Glide may return null here when no cache directory is available, so callers must check.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Gets photo cache dir.
   *
   * @param context the context
   * @param cacheName the cache name
   * @return the photo cache dir
   */
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * Get glide.
   *
   * @param context the context
   * @return the glide
   */
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  /**
   * Init.
   *
   * @param glide the glide
   */
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(Glide glide) {
    // The init and tearDown calls replace or drop Glide's singleton. Glide marks them
    // VisibleForTests, hence the lint suppression.
    Glide.init(glide);
  }

  /**
   * Init.
   *
   * @param context the context
   * @param builder the builder
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * Tear down.
   */
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // After teardown, the next get or with call builds a new Glide instance.
    Glide.tearDown();
  }

  /**
   * With image request manager.
   *
   * @param context the context
   * @return the image request manager
   */
  public static ImageRequestManager with(Context context) {
    // Every with overload casts Glide's request manager to ImageRequestManager. The cast holds
    // only while Glide is configured to create that type; otherwise it throws ClassCastException.
    return (ImageRequestManager) Glide.with(context);
  }

  /**
   * With image request manager.
   *
   * @param activity the activity
   * @return the image request manager
   */
  public static ImageRequestManager with(Activity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }

  /**
   * With image request manager.
   *
   * @param activity the activity
   * @return the image request manager
   */
  public static ImageRequestManager with(FragmentActivity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }

  /**
   * With image request manager.
   *
   * @param fragment the fragment
   * @return the image request manager
   */
  public static ImageRequestManager with(Fragment fragment) {
    return (ImageRequestManager) Glide.with(fragment);
  }

  /**
   * With image request manager.
   *
   * @param fragment the fragment
   * @return the image request manager
   */
  @Deprecated
  public static ImageRequestManager with(android.app.Fragment fragment) {
    // This overload takes the platform android.app.Fragment, which is deprecated, unlike the
    // androidx Fragment overload above.
    return (ImageRequestManager) Glide.with(fragment);
  }

  /**
   * With image request manager.
   *
   * @param view the view
   * @return the image request manager
   */
  public static ImageRequestManager with(View view) {
    return (ImageRequestManager) Glide.with(view);
  }
}
