package app.core;

/**
 * Room type converter for the source column. The DAOs store {@code source - 1} (0 for 0), so a
 * stored value reads back as value + 1.
 */
public final class SourceConverter {
    private SourceConverter() {
    }

    public static int fromInt(int stored) {
        return stored + 1;
    }
}
