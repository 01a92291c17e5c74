/*
 * Builds a PayOutIq from fixed values and checks its serialised XML text for the pay_out namespace
 * and the single-quoted amount, initiator and destination attributes.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 25-26 (pay out): the disbursement request carries the user's own values. */
@RunWith(RobolectricTestRunner.class)
public class PayOutIqTest {
    @Test
    public void writesTheUsersAmountInitiatorAndDestination() {
        String xml = new PayOutIq("chama@rosaline.localhost", "254700000001", "350", "phone", "254711000222").toXML().toString();
        assertTrue(xml, xml.contains("urn:xmpp:kapu:0#pay_out"));
        assertTrue(xml, xml.contains("amount='350'"));
        assertTrue(xml, xml.contains("initiator='254700000001'"));
        assertTrue(xml, xml.contains("destination='254711000222'"));
        // The ending shows the values sit on one self-closing child of the query element, with
        // nothing after it.
        assertTrue(xml, xml.endsWith("/></query></iq>"));
    }
}
