package app.core;

/**
 * Listener types of list screens.
 */
public final class TabListeners {
    private TabListeners() {
    }

    /** A screen that hosts a list of chosen contacts (the invite confirmation). */
    public interface ApiResult {
    }
}
