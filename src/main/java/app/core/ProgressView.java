/*
 * Receives an integer progress value for the implementer to display.
 */
package app.core;

public interface ProgressView {
  void setProgress(int progress);
}
