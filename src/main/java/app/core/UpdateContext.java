package app.core;

import android.content.Context;

/**
 * Holds the context and callback used by ForceUpdateChecker. store is fetched from AppExecutors
 * when each instance is built.
 */
public final class UpdateContext {
  public UpdateCallback callback;
  public AppExecutors store = AppExecutors.getInstance();
  Context context;

  public interface UpdateCallback {
    void onStoreUrl(String storeUrl);
  }

  private UpdateContext(Context context, UpdateCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  /**
   * Only holds a context and callback. Nothing here builds an UpdateContext from it.
   */
  public static final class UpdateContextBuilder {
    public Context context;
    public UpdateCallback callback;

    public UpdateContextBuilder(Context context) {
      this.context = context;
    }
  }

  /**
   * marker is ignored. The call only delegates to the private constructor.
   */
  public UpdateContext(Context context, UpdateCallback callback, byte marker) {
    this(context, callback);
  }
}
