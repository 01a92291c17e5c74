/*
 * PIN entry contract: reports attempts, toggles retry, takes a submit listener.
 */
package app.core;

public interface PinAuthView {
  int getAttempts();
  void setRetryEnabled(Boolean isEnabled);
  void setSubmitListener(PinSubmitListener submitListener);
}
