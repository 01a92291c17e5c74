/*
 * Accepts a string for the implementer to show as its text.
 */
package app.core;

public interface TextView2 {
  void setText(String text);
}
