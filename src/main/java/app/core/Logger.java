package app.core;

/** Logger2 under the name some screens use. */
public final class Logger extends Logger2 {
    private Logger() {
    }
}
