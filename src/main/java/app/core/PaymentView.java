/*
 * Takes a latitude/longitude pair and a message for display.
 */
package app.core;

public interface PaymentView {
  void setCoordinates(double latitude, double longitude);
  void setMessage(String message);
}
