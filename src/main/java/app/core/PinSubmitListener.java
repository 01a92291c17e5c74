/*
 * Called with the PIN view and whether the entered PIN was valid.
 */
package app.core;

public interface PinSubmitListener {
  void onPinSubmitted(PinAuthView view, Boolean isValidPin);
}
