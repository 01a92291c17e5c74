package app.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 25-26 (pay out): the disbursement request carries the amount and initiator it is given. */
@RunWith(RobolectricTestRunner.class)
public class PayOutIqTest {
    @Test
    public void writesTheGivenAmountAndInitiator() {
        String xml = new PayOutIq("chama@rosaline.localhost", "254700000001", "350").toXML().toString();
        assertTrue(xml, xml.contains("urn:xmpp:kapu:0#pay_out"));
        assertTrue(xml, xml.contains("amount='350'") || xml.contains("amount=\"350\""));
        assertTrue(xml, xml.contains("254700000001"));
    }
}
