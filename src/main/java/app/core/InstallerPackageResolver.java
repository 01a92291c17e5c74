/*
 * Finds which package installed the running app, fetching the name through installerPackageCache
 * with installerPackageLoader, and reports an absent installer or any lookup failure as null after
 * logging the error.
 */
package app.core;

import android.content.Context;

public final class InstallerPackageResolver {
  private final ValueLoader<String> installerPackageLoader = new ValueLoader<String>() {
    @Override
    public final String load(Context context) throws Exception {
      String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
      // a missing installer is stored as an empty string
      return installerPackageName == null ? "" : installerPackageName;
    }
  };

  private final ValueCache<String> installerPackageCache = new ValueCache<String>();

  public final String getInstallerPackageName2(Context context) {
    try {
      String installerPackageName = installerPackageCache.get(context, installerPackageLoader);
      // The loader's empty-string marker is turned back into null here, so a missing installer and
      // a failed lookup look the same to callers.
      return "".equals(installerPackageName) ? null : installerPackageName;
    } catch (Exception e) {
      Logging.getLogger().error("Fabric", "Failed to determine installer package name", e);
      return null;
    }
  }
}
