package core;

import app.core.PhoneNumbers;

/**
 * The airtime form's name of a read phone number.
 */
public final class PhoneNumberTypes {
    private PhoneNumberTypes() {
    }

    public static class ParsedNumber extends PhoneNumbers.ParsedPhoneNumber {
    }
}
