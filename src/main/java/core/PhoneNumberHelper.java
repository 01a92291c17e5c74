package core;

import app.core.PhoneNumberFormatter;
import app.core.PhoneNumberResolver;
import app.core.PhoneParseException;

/**
 * The airtime form's name of PhoneNumberFormatter.
 */
public final class PhoneNumberHelper {
    private static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstance() {
        return INSTANCE;
    }

    public PhoneNumberTypes.ParsedNumber parse(String text, String region) throws PhoneParseException {
        PhoneNumberResolver.ParsedPhoneNumber read = PhoneNumberFormatter.getInstance().parse(text, region);
        PhoneNumberTypes.ParsedNumber number = new PhoneNumberTypes.ParsedNumber();
        number.countryCode = read.countryCode;
        number.nationalNumber = read.nationalNumber;
        return number;
    }
}
