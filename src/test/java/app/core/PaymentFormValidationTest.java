package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.PhoneNumberHelper;
import core.PhoneNumberTypes;
import core.TextHelpers;

/**
 * The checks the M-Pesa forms run before the recipient check (send money, pay bill, buy goods,
 * airtime, withdraw): empty fields are refused and a typed number is read the way the forms send it
 * ("+" country code national number).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFormValidationTest {

    @Test
    public void emptyAndBlankFieldsAreRefused() {
        assertTrue(Validation.AmountFormatter.isEmpty(""));
        assertTrue(Validation.Strings.isEmpty("   "));
        assertTrue(TextHelpers.Validation.isEmpty(null));
        assertFalse(Validation.AmountFormatter.isEmpty("150"));
        assertFalse(Formatters.AmountFormatter.isEmpty("0712345678"));
    }

    @Test
    public void kenyanNumbersAreReadWithTheirCountryCode() throws PhoneParseException {
        PhoneNumbers.ParsedPhoneNumber local = PhoneNumberFormatter.getInstance().parse("0712 345 678", "KE");
        assertEquals("+254712345678", "+" + local.countryCode + local.nationalNumber);

        PhoneNumbers.ParsedPhoneNumber international = PhoneNumberFormatter.getInstance().parse("+254712345678", "KE");
        assertEquals(254, international.countryCode);
        assertEquals(712345678L, international.nationalNumber);

        PhoneNumberTypes.ParsedNumber airtime = PhoneNumberHelper.getInstance().parse("254712345678", "KE");
        assertEquals("+254712345678", "+" + airtime.countryCode + airtime.nationalNumber);
    }

    @Test
    public void textThatIsNoNumberIsRefused() {
        try {
            PhoneNumberFormatter.getInstance().parse("call me", "KE");
            fail("a number was read from text");
        } catch (PhoneParseException expected) {
            // the forms then send the number as typed
        }
    }

    @Test
    public void amountsAndJidsAsTheScreensShowThem() {
        assertEquals("Ksh. 1,500.00", Formatters.AmountFormatter.format(1500));
        assertEquals("254712345678", Validation.AmountFormatter.split("254712345678@localhost/bonga")[0]);
    }
}
