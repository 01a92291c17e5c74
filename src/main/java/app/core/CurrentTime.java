package app.core;

/**
 * The wall-clock time when it was created.
 */
final class CurrentTime {

    private final long millis = System.currentTimeMillis();

    long getMillis() {
        return millis;
    }
}
