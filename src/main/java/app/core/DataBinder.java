/*
 * Receives a MessageStatus so the implementer can bind it to its display.
 */
package app.core;

public interface DataBinder {
  void bindData(MessageStatus messageStatus);
}
