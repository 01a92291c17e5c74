/*
 * Exposes one dismiss action for whatever the implementer shows.
 */
package app.core;

public interface Dismissable {
  void dismiss();
}
