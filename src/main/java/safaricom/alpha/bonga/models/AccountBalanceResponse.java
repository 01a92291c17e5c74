/*
 * Holds an account balance and a tracking id as strings, built either directly or from the
 * attributes of an XMPP extension element.
 */
package safaricom.alpha.bonga.models;

import org.jivesoftware.smack.packet.StandardExtensionElement;

public class AccountBalanceResponse {

    private String balance;
    private String trackingId;

    public AccountBalanceResponse(String balance, String trackingId) {
        this.balance = balance;
        this.trackingId = trackingId;
    }

    /**
     * Copies the "account_balance" and "tracking_id" attributes unchanged, with no parsing or
     * checks.
     */
    public static AccountBalanceResponse fromStanza(StandardExtensionElement extension) {
        return new AccountBalanceResponse(
                extension.getAttributeValue("account_balance"),
                extension.getAttributeValue("tracking_id")
        );
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
