/*
 * Reads three Firebase Remote Config values. When an update is required and the installed version
 * code is below the configured minimum, it posts a StoreUrlOpener to the main looper, so the
 * update callback receives the store URL on the UI thread. Every error, including a minimum that
 * is not a number, is logged and ignored.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ForceUpdateChecker implements Runnable {
  private final UpdateContext updateContext;

  @Override
  public final void run() {
    UpdateContext updateContext = this.updateContext;
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    try {
      final boolean updateRequired = remoteConfig.getBoolean("force_update_required");
      // The minimum is parsed before the flag is checked, so a malformed value ends the check even
      // when no update is required.
      final int minimumVersionCode = Integer.parseInt(remoteConfig.getString("force_update_min_version_code"));
      if (updateRequired) {
        Context context = updateContext.context;
        final int appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // Example: installed 41 against minimum 42 sends the store URL; 42 or higher only logs.
        if (appVersionCode >= minimumVersionCode) {
          Logger.info("App is OK, appVersionCode=" + appVersionCode + ", minimumVersionCode=" + minimumVersionCode);
        } else {
          Logger.warn("App is out of date, appVersionCode=" + appVersionCode + ", minimumVersionCode=" + minimumVersionCode);
          final String storeUrl = remoteConfig.getString("force_update_store_url");
          new Handler(Looper.getMainLooper()).post(new StoreUrlOpener(updateContext, storeUrl));
        }
      }
    } catch (Exception e) {
      Logger.error(e, "ignored error in Firebase RemoteConfig");
    }
  }

  public ForceUpdateChecker(UpdateContext updateContext) {
    this.updateContext = updateContext;
  }

}
