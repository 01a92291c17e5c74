/*
 * Asks for a balance with a get IQ carrying an empty query, and parses the reply. The nested
 * provider scans for a balance element and converts its amount attribute into the public balance
 * field. The field stays at 0.0 when the attribute is missing, empty or unparseable.
 */
package app.core;
import org.jxmpp.jid.Jid;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class BalanceIQ extends IQ {

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }

    public Double balance;

    public BalanceIQ(Jid to) {
        super("query", "urn:xmpp:kapu:0#balance");
        this.setType(Type.get);
        this.setTo(to);
    }

    public static final class BalanceProvider extends IQProvider {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            return parseBalance(parser, initialDepth);
        }

        private static BalanceIQ parseBalance(XmlPullParser parser, int initialDepth) throws Exception {
            // The reply object is built with a null recipient and then filled in from the parser.
            BalanceIQ packet = new BalanceIQ(null);
            // Default kept when no usable amount arrives.
            packet.balance = 0.0;
            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "balance":
                                try {
                                    String balanceValue = parser.getAttributeValue("", "amount");
                                    // continue skips straight to the next parser event, so the
                                    // balance keeps its current value.
                                    if (balanceValue == null || TextUtils.isEmpty(balanceValue)){
                                        continue;
                                    }
                                    // For example, amount="12.50" gives 12.5. "abc" throws
                                    // NumberFormatException, which is logged below, and the
                                    // previous value is kept.
                                    packet.balance = Double.valueOf(balanceValue);
                                } catch (Exception e) {
                                    Logger.log(e, BalanceIQ.class.getName());
                                }
                                break;

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Ends only at the query's own closing tag; deeper end tags are passed
                        // over.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }
            return packet;
        }
    }
}
