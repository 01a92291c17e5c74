package app.core;

import android.content.Context;

/**
 * Holds the context and callback used by ForceUpdateChecker. store is fetched from AppExecutors
 * when each instance is built.
 */
public final class UpdateContext {
  public UpdateCallback callback;
  public AppExecutors store = AppExecutors.getInstance();
  /** The executors the check runs on (the same as store). */
  public AppExecutors executors = store;
  Context context;

  public interface UpdateCallback {
    void onStoreUrl(String storeUrl);
  }

  public UpdateContext(Context context, UpdateCallback callback) {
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
  /** Home's builder: the context and the callback for a required update. */
  public static final class Builder {
    public Context context;
    public UpdateCallback callback;

    public Builder(Context context) {
      this.context = context;
    }
  }

  public UpdateContext(Context context, UpdateCallback callback, byte marker) {
    this(context, callback);
  }
}
