/*
 * Parses a balance reply through KapuXml with the BalanceIQ provider and checks that the amount
 * attribute lands in the balance field as a double, compared within 0.001.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23 (balance): the balance reply as the app parses it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceIQTest {
    @Test
    public void readsTheBalanceAmount() throws Exception {
        BalanceIQ iq = KapuXml.parse(new BalanceIQ.BalanceProvider(),
                "<query xmlns='urn:xmpp:kapu:0#balance'><balance amount='1250.5'/></query>");
        assertEquals(1250.5, iq.balance, 0.001);
    }
}
