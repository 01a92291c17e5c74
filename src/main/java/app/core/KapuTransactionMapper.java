/*
 * Rx mapping function that turns one KapuTransaction into its TransactionDisplay through
 * TransactionDisplay.fromKapuTransaction; input of any other type fails the cast.
 */
package app.core;

import io.reactivex.functions.Function;
import safaricom.alpha.bonga.models.TransactionDisplay;

public final class KapuTransactionMapper implements Function {
    public static final KapuTransactionMapper INSTANCE = new KapuTransactionMapper();

    public KapuTransactionMapper() { }

    @Override
    public Object apply(Object kapuTransaction) {
        return TransactionDisplay.fromKapuTransaction((KapuTransaction) kapuTransaction);
    }
}
