/*
 * Callback receiving an integer result code when one is reported.
 */
package app.core;

public interface ResultCodeListener {
  void onResultCode(int resultCode);
}
