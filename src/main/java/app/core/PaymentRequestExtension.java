package app.core;

/** The outgoing money request element (jabber:bonga), as RequestMoneyElement renders and parses it. */
public class PaymentRequestExtension extends RequestMoneyElement {
    public PaymentRequestExtension(String amount) {
        super(amount);
    }
}
