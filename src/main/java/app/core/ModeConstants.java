package app.core;

public final class ModeConstants {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    /** The chat marker kinds (XEP-0333, and the app's own "failed"): received 1, displayed 2, failed 3. */
    public static final int RECEIVED = MODE_ONE;
    public static final int DISPLAYED = MODE_TWO;
    public static final int FAILED = MODE_THREE;
    private static final int[] VALUES = new int[]{1, 2, 3};

    public static int[] values() {
        // Returns a copy, so callers cannot change the shared VALUES array.
        return (int[]) VALUES.clone();
    }

    protected ModeConstants() {
    }
}
