package app.core;

/**
 * Event carrying a text message through EventHub.
 */
public class StringEvent implements EventHub.Binding {
  public final String text;
  /** The same text, under the name the chat screen reads for quotes, requests and shares. */
  public final String jid;

  public StringEvent(String text) {
    this.text = text;
    this.jid = text;
  }
}
