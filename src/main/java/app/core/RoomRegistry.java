package app.core;

/**
 * Number formatting rules (pattern and replacement, as libphonenumber's NumberFormat holds them).
 */
public final class RoomRegistry {
    private RoomRegistry() {
    }

    public static final class Entry {
        public boolean enabled;
        public String pattern;
        public boolean allMatches;
        public String replacement;
    }
}
