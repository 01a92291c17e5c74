package app.core;

public final class IntConstants {
    public static final int ONE = 1;

    public static final int TWO = 2;

    public static final int THREE = 3;

    /**
     * How an incoming message arrived: on the live connection, or from the server's archive.
     */
    public static final int LIVE_MESSAGE = ONE;

    public static final int ARCHIVED = TWO;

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
