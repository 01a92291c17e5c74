package app.core;

/** The same chat action events, under the name the text events use. */
public final class EventHub {
    private EventHub() {
    }

    public interface Binding extends Bindings.Binding {
    }
}
