package app.core;

/** String formatting (Kotlin's String.format helper object). */
public final class FormatHelper {
    public static final FormatHelper INSTANCE = new FormatHelper();

    private FormatHelper() {
    }
}
