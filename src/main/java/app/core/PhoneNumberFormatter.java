package app.core;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Phone number parsing and formatting (libphonenumber for Android, metadata from the app's
 * context).
 */
public final class PhoneNumberFormatter {
    private static PhoneNumberFormatter instance;

    private final PhoneNumberUtil util;

    private PhoneNumberFormatter(PhoneNumberUtil util) {
        this.util = util;
    }

    public static synchronized PhoneNumberFormatter getInstance() {
        if (instance == null) {
            instance = new PhoneNumberFormatter(PhoneNumberUtil.createInstance(BongaApplication.getInstance()));
        }
        return instance;
    }

    /**
     * Parses a number; a number without "+" is read as a number of the given region (e.g. "KE").
     */
    public PhoneNumberResolver.ParsedPhoneNumber parse(String number, String defaultRegion) throws PhoneParseException {
        try {
            return new PhoneNumberResolver.ParsedPhoneNumber(util.parse(number, defaultRegion == null ? null : defaultRegion.toUpperCase()));
        } catch (NumberParseException e) {
            throw new PhoneParseException(e.getMessage(), e);
        }
    }

    public String format(PhoneNumberResolver.ParsedPhoneNumber number, PhoneNumberFormat format) {
        return util.format(number.number, format.libraryFormat);
    }

    public enum PhoneNumberFormat {
        E164(PhoneNumberUtil.PhoneNumberFormat.E164),
        INTERNATIONAL(PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
        NATIONAL(PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

        final PhoneNumberUtil.PhoneNumberFormat libraryFormat;

        PhoneNumberFormat(PhoneNumberUtil.PhoneNumberFormat libraryFormat) {
            this.libraryFormat = libraryFormat;
        }
    }

    /** Styles for showing a number to the user. */
    public static final class NumberStyle {
        public static final PhoneNumberFormat DISPLAY = PhoneNumberFormat.INTERNATIONAL;

        private NumberStyle() {
        }
    }
}
