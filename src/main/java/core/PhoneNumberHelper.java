package core;

import app.core.PhoneNumberFormatter;
import app.core.PhoneParseException;

/**
 * The airtime form's name of PhoneNumberFormatter: hands every call on to it.
 */
public final class PhoneNumberHelper {
    private static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstance() {
        return INSTANCE;
    }

    /** Reads a number; one without "+" is read as a number of {@code region} (e.g. "KE"). */
    public PhoneNumberTypes.ParsedNumber parse(String text, String region) throws PhoneParseException {
        return PhoneNumberFormatter.getInstance().parse(text, region);
    }
}
