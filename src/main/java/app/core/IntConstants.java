package app.core;

public final class IntConstants {
    public static final int ONE = 1;

    public static final int TWO = 2;

    public static final int THREE = 3;

    private static final int[] VALUES = {ONE, TWO, THREE};

    protected IntConstants() {
    }
    /**
     * Returns a copy so callers cannot change the shared array.
     */
    public static int[] values() {
        return VALUES.clone();
    }
}
