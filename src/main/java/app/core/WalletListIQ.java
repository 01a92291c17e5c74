/*
 * Parses a list-wallets reply into Wallet objects. The provider reads the XML events under the
 * query element and builds one Wallet per wallet start tag from its attributes, collecting them in
 * reply order. When the query element closes, it returns a WalletListIQ holding the list. A reply
 * with no wallet elements gives an empty list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.models.Wallet;

public final class WalletListIQ extends IQ {
    public List<Wallet> wallets;

    public WalletListIQ(List<Wallet> wallets) {
        super("query", "urn:xmpp:kapu:0#list_wallets");
        this.wallets = wallets;
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public static final class WalletListProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            List<Wallet> wallets = new ArrayList<>();
            while (true) {
                // 2 = START_TAG, 3 = END_TAG
                switch (parser.next()) {
                    case 2:
                        // A new Wallet is made for every start tag, but it is kept only when the
                        // tag is a wallet element.
                        Wallet wallet = new Wallet();
                        if ("wallet".equals(parser.getName())) {
                            wallet.setName(parser.getAttributeValue("", "name"));
                            String membershipStatus = parser.getAttributeValue("", "status");
                            // an accepted invite counts as membership
                            if ("invite_accepted".equals(membershipStatus)) {
                                membershipStatus = "member";
                            }
                            wallet.setImage(parser.getAttributeValue("", "image_url"));
                            // A missing or non-integer customer_limit makes Integer.valueOf throw.
                            // Unlike the member list parser, there is no catch here, so one bad
                            // wallet aborts the whole list.
                            wallet.setGoal(Integer.valueOf(parser.getAttributeValue("", "customer_limit")));
                            wallet.setOwnerJid(parser.getAttributeValue("", "owner_jid"));
                            // Each wallet's creation date is set at parse time, so all wallets in
                            // one reply get nearly the same timestamp.
                            wallet.setCreatedAt(new Date());
                            wallet.setMembershipStatus(membershipStatus);
                            wallet.setJid(parser.getAttributeValue("", "jid"));
                            wallet.setDescription(parser.getAttributeValue("", "description"));
                            wallets.add(wallet);
                            break;
                        }
                        break;
                    case 3:
                        // Nested end tags, such as a closing wallet tag, keep the loop going; only
                        // the end tag at the entry depth returns the result.
                        if (parser.getDepth() != depth) {
                            break;
                        } else {
                            return new WalletListIQ(wallets);
                        }
                }
            }
        }
    }
}
