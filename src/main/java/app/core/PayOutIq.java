package app.core;
import org.jxmpp.jid.Jid;

import com.crashlytics.android.Crashlytics;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class PayOutIq extends IQ {
    private String initiator;
    private String amount;
    private String type, destination, signature;

    /**
     * Sends to a fixed server address. The "type", "destination" and "signature" values are fixed
     * here and do not depend on the arguments.
     */
    public PayOutIq(String from, String to, String amount) {
        super("query", "urn:xmpp:kapu:0#pay_out");
        setType(Type.set);

        // If either address fails to parse, the error is logged and the stanza keeps whatever
        // from/to it already had. The payload fields below are still set.
        try {
            Jid toJid = JidParser.create("", "chat-server.example", "");

            setFrom(JidParser.parse(from));
            setTo(toJid);
        } catch (Exception e) { Crashlytics.logException(e); }

        // The initiator attribute carries the "to" argument, not the stanza recipient.
        initiator = to;
        this.amount = amount;
        type = "phone";
        destination = "+254700000001";
        signature = "P56MpSAOtRyY70D4TR1FebnA+QeUxaDyKFsD9TP8jdKRzlgr58UY8xJ8t9+Hl+Cm7irAltRYjlhtUT60QOv192IxZVW6IHxnYjOJMyQSG1l9FKqs4m4hcgvYTVTUQOej+42hyNFR+sBJiIubX+FhDeO8otYqpZme1YftBiE2hYN0Zae3v1bD39xJxcu5ulR03mw2oooCbHw1RHziQEQe0WNDuGlUIhj+5iFGgHo9YlAq64ZkiPIf0ZbIMIz9Wj1guUXoW8p+cB6+fjv+pH+ne46b5v3o8/fqtZvJH0c9OzeLslA1lfECAevuUjCWJ0IhcfHazRzXxDkbC13D/okRUA==";
    }

    /**
     * A disbursement from the wallet `from` with the user's own values: the initiator (the user's
     * msisdn), the amount, and where it goes (type "phone", "paybill" or "till" and its number).
     */
    public PayOutIq(String from, String initiator, String amount, String type, String destination) {
        this(from, initiator, amount);
        this.type = type;
        this.destination = destination;
    }

    /**
     * Leaves every payload field null.
     */
    private PayOutIq() {
        super("query", "urn:xmpp:kapu:0#pay_out");
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // amount, initiator, type and destination are escaped for apostrophe-quoted attributes. The
        // fixed signature is written as it is.
        xml.append("<disbursement ")
                .append(" amount='").append(StringUtils.escapeForXmlAttributeApos(amount))
                .append("' initiator='").append(StringUtils.escapeForXmlAttributeApos(initiator))
                .append("' type='").append(StringUtils.escapeForXmlAttributeApos(type))
                .append("' destination='").append(StringUtils.escapeForXmlAttributeApos(destination))
                .append("' signature='").append(signature).append("'")
                .append(" />");
        // IQ.toXML closes the query element after this builder
        return xml;
    }
}
