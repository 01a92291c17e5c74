/*
 * Registers the app's location and quote providers with Smack's global ProviderManager. It then
 * parses two raw message stanzas with XmlMessageParser and reads the extensions back by element
 * name and namespace. No Robolectric runner is used, because parsing needs only Smack.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.LocationElement;
import app.core.QuoteElement;
import app.core.XmlMessageParser;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.junit.Test;

/**
 * Job 10: an incoming message stanza carrying the app's extensions is parsed back into its
 * elements (the parsers are registered as the connection start registers them).
 */
public class ReceiveExtensionsTest {

    @Test
    public void locationAndQuoteElementsAreParsed() {
        // Registration comes before parsing so these elements come back as the app's
        // LocationElement and QuoteElement types.
        ProviderManager.addExtensionProvider("location", "jabber:location", new LocationElement.LocationProvider());
        ProviderManager.addExtensionProvider("quote", "jabber:quote", new QuoteElement.QuoteProvider());
        String xml = "<message xmlns='jabber:client' from='alice@localhost/phone' to='bob@localhost' id='m-7' type='chat'>"
                + "<body>here</body>"
                + "<location xmlns='jabber:location'><lat>-1.28</lat><lng>36.82</lng><address>Nairobi</address></location>"
                + "</message>";
        Message message = XmlMessageParser.parse(xml);
        assertEquals("m-7", message.getStanzaId());
        assertTrue(message.hasExtension("location", "jabber:location"));
        LocationElement location = message.getExtension("location", "jabber:location");
        // Coordinates stay as the strings from the XML, so "-1.28" compares exactly, with no
        // floating-point rounding.
        assertEquals("-1.28", location.latitude);
        assertEquals("36.82", location.longitude);

        Message reply = XmlMessageParser.parse("<message xmlns='jabber:client' from='alice@localhost' to='bob@localhost' id='m-8' type='chat'>"
                + "<body>yes</body><quote xmlns='jabber:quote'><quotedMessageId>m-7</quotedMessageId></quote></message>");
        QuoteElement quote = reply.getExtension("quote", "jabber:quote");
        // The quote element carries only the quoted stanza's id, here m-7 from the first message.
        assertEquals("m-7", quote.quotedMessageId);
    }
}
