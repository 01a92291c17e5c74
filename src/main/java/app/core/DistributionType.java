/*
 * Enumerates app distribution kinds, each with a fixed integer code that toString returns, and
 * classifies an installer package name.
 */
package app.core;

public enum DistributionType {
  DEVELOPER(1), USER_SIDELOAD(2), TEST_DISTRIBUTION(3), APP_STORE(4);

  public final int code;

  DistributionType(int code) {
    this.code = code;
  }

  @Override
  public final String toString() {
    return Integer.toString(code);
  }

  /**
   * Null gives DEVELOPER, the one matching name gives TEST_DISTRIBUTION, and any other name gives
   * APP_STORE.
   */
  public static DistributionType fromInstallerPackage(String installerPackage) {
    if ("io.crash.air".equals(installerPackage)) {
      return TEST_DISTRIBUTION;
    } else if (installerPackage != null) {
      return APP_STORE;
    } else {
      return DEVELOPER;
    }
  }
}
