package app.core;

/**
 * A phone number read into its country code and national number.
 */
public final class PhoneNumbers {
    private PhoneNumbers() {
    }

    public static class ParsedPhoneNumber {
        public int countryCode;
        public long nationalNumber;
    }
}
