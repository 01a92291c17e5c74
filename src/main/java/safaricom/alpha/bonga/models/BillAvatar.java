package safaricom.alpha.bonga.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.WalletSnapshot;

public final class BillAvatar {
    private String recipientCode;
    private String recipientName;
    private String recipientAccount;

    public final String getRecipientAccount() {
        return this.recipientAccount;
    }

    public final String getRecipientCode() {
        return this.recipientCode;
    }

    public final String getRecipientName() {
        return this.recipientName;
    }

    public final void setRecipientAccount(String recipientAccount) {
        this.recipientAccount = recipientAccount;
    }

    public final void setRecipientCode(String recipientCode) {
        this.recipientCode = recipientCode;
    }

    public final void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    /**
     * Reads nothing from this instance and always returns a new avatar built from the snapshot.
     */
    public final BillAvatar fromZwuupTransaction(WalletSnapshot zwuupTransaction) {
        // Mask 4 sets only the third bit, so recipientAccount is null. Code and name come from the
        // snapshot.
        // (its recipient_shortcode and recipient_name columns, as TransactionDaoImpl reads them)
        return new BillAvatar(zwuupTransaction.membershipId, zwuupTransaction.description, null, 4, null);
    }

    public BillAvatar(String recipientCode, String recipientName, String recipientAccount) {
        this.recipientCode = recipientCode;
        this.recipientName = recipientName;
        this.recipientAccount = recipientAccount;
    }

    // Default-arguments constructor: each set bit of the mask replaces that argument with null.
    public BillAvatar(String recipientCode, String recipientName, String recipientAccount, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 nulls the code, bit 2 the name and bit 4 the account. For example, mask 7 (binary
        // 111) nulls all three.
        this((mask & 1) != 0 ? null : recipientCode,
                (mask & 2) != 0 ? null : recipientName,
                (mask & 4) != 0 ? null : recipientAccount);
    }

    /**
     * All three fields start null.
     */
    public BillAvatar() {
        this(null, null, null, 7, null);
    }
}
