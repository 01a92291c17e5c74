/*
 * Accepts a string through a method named setText2.
 */
package app.core;

public interface StringView {
  void setText2(String text);
}
