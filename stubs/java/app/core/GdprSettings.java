package app.core;

/**
 * Part of the GDPR consent dialog stand-in: the library's default location checks (telephony,
 * timezone, locale), as the numbers the app stores in {@code GDPRSetup.ॱॱ}. The stand-in runs none
 * of them (see {@link GdprSetupTask}).
 */
public final class GdprSettings {
    public static final int[] defaultLocationChecks = {0, 1, 2};

    private GdprSettings() {
    }
}
