package app.core;

import app.core.lZ;
import safaricom.alpha.bonga.models.TransactionDisplay;

public final class KapuTransactionMapper implements lZ {
    public static final KapuTransactionMapper INSTANCE = new KapuTransactionMapper();

    public KapuTransactionMapper() { }

    /**
     * Converts one KapuTransaction into a TransactionDisplay. Any other input fails the cast.
     */
    @Override
    public Object ˏ(Object kapuTransaction) {
        return TransactionDisplay.fromKapuTransaction((KapuTransaction) kapuTransaction);
    }
}
