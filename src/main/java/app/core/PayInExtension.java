/*
 * Models an x element in the urn:xmpp:kapu:0#pay_in namespace that reports an incoming payment.
 * Its nested provider reads the element from stanzas. The provider takes the initiator, amount,
 * transaction time and transaction id from the attributes of a notification child and builds the
 * extension when the x element closes. The sender field is not part of the XML and is filled in
 * afterwards.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class PayInExtension implements ExtensionElement {

    public String initiator;
    public String notes;
    public String amount;
    /**
     * Kept private with no getter, so after parsing only the other fields can be read.
     */
    private String transactionTime;
    public String transactionId;
    /** The wallet that sent the notification (set by PayInListener). */
    public String sender;

    /**
     * notes is always null from this constructor and only changes if set later.
     */
    public PayInExtension(String initiator, String amount, String transactionTime, String transactionId) {
        this.initiator = initiator;
        this.notes = null;
        this.amount = amount;
        this.transactionTime = transactionTime;
        this.transactionId = transactionId;
    }

    @Override
    public final String getNamespace() {
        return "urn:xmpp:kapu:0#pay_in";
    }

    @Override
    public final String getElementName() {
        return "x";
    }

    @Override
    public final CharSequence toXML() {
        return null;
    }

    public final static class PayInProvider extends ExtensionElementProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            String initiator = null;
            String amount = null;
            String transactionTime = null;
            String transactionId = null;

            // Loops until the END_TAG at the starting depth, so that end tags of nested children
            // do not stop parsing early.
            int event;
            while (true) {
                event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Every value comes from attributes of a notification child. With several
                    // notification children, the last one wins.
                    if ("notification".equals(name)) {
                        initiator = parser.getAttributeValue("", "initiator");
                        amount = parser.getAttributeValue("", "amount");
                        // The attribute names use underscores, transaction_time and
                        // transaction_id, which differ from the field names.
                        transactionTime = parser.getAttributeValue("", "transaction_time");
                        transactionId = parser.getAttributeValue("", "transaction_id");
                    }
                }

                // Any attribute that is absent stays null in the returned extension.
                if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    return new PayInExtension(initiator, amount, transactionTime, transactionId);
                }
            }
        }
    }
}
