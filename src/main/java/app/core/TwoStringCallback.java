/*
 * Callback receiving two string results in one call.
 */
package app.core;

public interface TwoStringCallback {
  void onResult(String result1, String result2);
}
