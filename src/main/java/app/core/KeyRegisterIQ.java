/*
 * Builds a set IQ in the key_register namespace carrying one security element. That element holds
 * the current user's number plus the public publicKey and payload fields, which are set after
 * construction. The constructor fixes the stanza id and a domain-only recipient. The provider
 * returns a new KeyRegisterIQ without reading from the parser.
 */
package app.core;
import org.jxmpp.jid.impl.JidCreate;

import com.crashlytics.android.Crashlytics;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public final class KeyRegisterIQ extends IQ {

    /**
     * Read at construction, so UserManager must already hold a current user, including when the
     * provider builds an instance.
     */
    private String ownerMsisdn = UserManager.getInstance().currentUser.msisdn;

    public String publicKey;
    public String payload;

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.halfOpenElement("security");
        xml.attribute("owner_msisdn", ownerMsisdn);
        xml.attribute("public_key", publicKey);
        xml.attribute("payload", payload);
        xml.closeEmptyElement();
        return xml;
    }

    public KeyRegisterIQ() {
        super("query", "urn:xmpp:kapu:0#key_register");
        this.setType(Type.set);
        this.setStanzaId(StanzaIdUtil.newStanzaId());
        try {
            // If the address is rejected, the error goes to Crashlytics and no recipient is set.
            this.setTo(JidCreate.from("", "rosaline.localhost", ""));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static final class KeyRegisterProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            return new KeyRegisterIQ();
        }
    }
}
