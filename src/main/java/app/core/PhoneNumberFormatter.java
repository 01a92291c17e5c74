package app.core;

/**
 * Reads typed phone numbers ("0712 345 678", "+254712345678", "254712345678", "712345678") as
 * country code and national number. Only Kenya ("KE", 254) is known as a default region; numbers
 * that start with "+" carry their own code (taken as the first three digits).
 */
public class PhoneNumberFormatter {
    private static final PhoneNumberFormatter INSTANCE = new PhoneNumberFormatter();

    public static PhoneNumberFormatter getInstance() {
        return INSTANCE;
    }

    public PhoneNumbers.ParsedPhoneNumber parse(String text, String region) throws PhoneParseException {
        return read(text, region, new PhoneNumbers.ParsedPhoneNumber());
    }

    protected static <T extends PhoneNumbers.ParsedPhoneNumber> T read(String text, String region, T number)
            throws PhoneParseException {
        if (text == null) throw new PhoneParseException("no number");
        String digits = text.replaceAll("[\\s\\-()]", "");
        boolean plus = digits.startsWith("+");
        if (plus) digits = digits.substring(1);
        if (digits.isEmpty() || !digits.matches("\\d+")) throw new PhoneParseException("not a number: " + text);
        int defaultCode = "KE".equalsIgnoreCase(region) ? 254 : 0;
        String national;
        if (plus) {
            if (digits.length() <= 3) throw new PhoneParseException("too short: " + text);
            number.countryCode = Integer.parseInt(digits.substring(0, 3));
            national = digits.substring(3);
        } else if (defaultCode != 0 && digits.startsWith(String.valueOf(defaultCode)) && digits.length() > 9) {
            number.countryCode = defaultCode;
            national = digits.substring(3);
        } else {
            if (defaultCode == 0) throw new PhoneParseException("unknown region: " + region);
            number.countryCode = defaultCode;
            national = digits.startsWith("0") ? digits.substring(1) : digits;
        }
        if (national.length() < 6 || national.length() > 12) throw new PhoneParseException("not a phone number: " + text);
        number.nationalNumber = Long.parseLong(national);
        return number;
    }
}
