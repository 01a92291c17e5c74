package core;

import app.core.PhoneNumberFormatter;
import app.core.PhoneParseException;

/**
 * The airtime form's name of PhoneNumberFormatter.
 */
public final class PhoneNumberHelper extends PhoneNumberFormatter {
    private static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public PhoneNumberTypes.ParsedNumber parse(String text, String region) throws PhoneParseException {
        return read(text, region, new PhoneNumberTypes.ParsedNumber());
    }
}
