package app.core;

/** Logger2 under the name the XMPP listeners use. */
public final class AppLog extends Logger2 {
    private AppLog() {
    }
}
