/*
 * Event binding for EventHub that carries a single immutable integer code.
 */
package app.core;

public class IntEvent implements EventHub.Binding {
  public final int code;

  public IntEvent(int code) {
    this.code = code;
  }
}
