/*
 * Requests and parses the details of one wallet. Built with a JID, the IQ is a get query in the
 * details namespace, sent with an empty body. The nested provider reads the reply by copying
 * attributes from the wallet element into a Wallet. When the query element closes, it returns a
 * WalletDetailsIQ carrying that Wallet.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.Date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.models.Wallet;

public final class WalletDetailsIQ extends IQ {
    public Wallet wallet;

    public WalletDetailsIQ(Jid jid) {
        super("query", "urn:xmpp:kapu:0#details");
        // Starts with an empty Wallet so the field is never null before parsing; the provider
        // replaces it with the parsed one.
        this.wallet = new Wallet();
        setType(Type.get);
        setTo(jid);
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }

    public static final class WalletDetailsProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            Wallet wallet = new Wallet();
            // The result object is built with a null JID and get type; only its wallet field
            // carries parsed data.
            WalletDetailsIQ walletDetailsIQ = new WalletDetailsIQ(null);
            while (true) {
                // 2 = START_TAG, 3 = END_TAG
                switch (parser.next()) {
                    case 2:
                        // Every wallet element writes into the same Wallet, so if a reply holds
                        // several, the last one's values overwrite the earlier ones.
                        if ("wallet".equals(parser.getName())) {
                            wallet.setName(parser.getAttributeValue("", "name"));
                            String membershipStatus = parser.getAttributeValue("", "status");
                            // an accepted invite counts as membership
                            if ("invite_accepted".equals(membershipStatus)) {
                                membershipStatus = "member";
                            }
                            wallet.setImage(parser.getAttributeValue("", "image_url"));
                            // Integer.valueOf throws NumberFormatException if customer_limit is
                            // missing or not an integer. Nothing here catches it, so the whole
                            // parse fails.
                            wallet.setGoal(Integer.valueOf(parser.getAttributeValue("", "customer_limit")));
                            wallet.setOwnerJid(parser.getAttributeValue("", "owner_jid"));
                            // The creation time is the moment of parsing, not a value taken from
                            // the reply.
                            wallet.setCreatedAt(new Date());
                            wallet.setMembershipStatus(membershipStatus);
                            wallet.setJid(parser.getAttributeValue("", "jid"));
                            wallet.setDescription(parser.getAttributeValue("", "description"));
                            break;
                        }
                        break;
                    case 3:
                        if (parser.getDepth() != depth) {
                            break;
                        } else {
                            walletDetailsIQ.wallet = wallet;
                            return walletDetailsIQ;
                        }
                }
            }
        }
    }
}
