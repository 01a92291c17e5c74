package app.core;

import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Parsed phone numbers (libphonenumber's PhoneNumber).
 */
public final class PhoneNumberResolver {
    private PhoneNumberResolver() {
    }

    /**
     * A parsed number: country calling code and national number, e.g. 254 and 712345678.
     */
    public static class ParsedPhoneNumber {
        public final int countryCode;
        public final long nationalNumber;
        final Phonenumber.PhoneNumber number;

        ParsedPhoneNumber(Phonenumber.PhoneNumber number) {
            this.number = number;
            this.countryCode = number.getCountryCode();
            this.nationalNumber = number.getNationalNumber();
        }
    }
}
