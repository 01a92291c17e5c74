package app.core;

/**
 * Event carrying a text message through EventHub.
 */
public class StringEvent implements EventHub.Binding {
  public final String text;

  public StringEvent(String text) {
    this.text = text;
  }
}
