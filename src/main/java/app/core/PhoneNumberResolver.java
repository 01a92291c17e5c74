package app.core;

import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Parsed phone numbers (libphonenumber's PhoneNumber).
 */
public final class PhoneNumberResolver {
    private PhoneNumberResolver() {
    }

    /**
     * The Hakikisha dialog's name of a parsed number (see ParsedPhoneNumber).
     */
    public static class ParsedNumber extends core.PhoneNumberTypes.ParsedNumber {
    }

    /**
     * A parsed number: country calling code and national number, e.g. 254 and 712345678. The one
     * parsed-number object: it is also what the forms read as PhoneNumbers.ParsedPhoneNumber,
     * PhoneNumberTypes.ParsedNumber and ParsedNumber (countryCode and nationalNumber live there).
     */
    public static class ParsedPhoneNumber extends ParsedNumber {
        final Phonenumber.PhoneNumber number;

        ParsedPhoneNumber(Phonenumber.PhoneNumber number) {
            this.number = number;
            this.countryCode = number.getCountryCode();
            this.nationalNumber = number.getNationalNumber();
        }
    }
}
