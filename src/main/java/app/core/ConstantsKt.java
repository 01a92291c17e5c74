package app.core;

/** The chat holders' constants (a Kotlin Constants.kt's class name). */
public final class ConstantsKt {
    /** A holder's view type before the adapter assigns one; no adapter view type is negative. */
    public static final int EMPTY_VIEW_TYPE = -1;

    private ConstantsKt() {
    }
}
