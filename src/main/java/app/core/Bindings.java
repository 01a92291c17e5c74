package app.core;

/** Events the chat action fragments (text, reply, send money, share) emit to the chat screen. */
public final class Bindings {
    private Bindings() {
    }

    /** One chat action: send text, show the attachments, toggle the menu, … */
    public interface Binding {
    }
}
