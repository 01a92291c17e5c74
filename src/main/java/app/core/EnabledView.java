/*
 * Accepts a boxed Boolean to switch the implementer's enabled state.
 */
package app.core;

public interface EnabledView {
  void setEnabled(Boolean value);
}
