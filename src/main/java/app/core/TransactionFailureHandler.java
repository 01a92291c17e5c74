/*
 * Error consumer that calls DialogHelper.showLoadingDialog with "Transaction Failed" on the
 * activity of the outer fragment held in source; the Throwable itself is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment$2;

public final class TransactionFailureHandler implements Consumer<Throwable> {
    private final KapuPayoutFragment$2 source;

    @Override
    public final void accept(Throwable th) {
        DialogHelper.showLoadingDialog(this.source.this$0.getActivity(), "Transaction Failed");
    }

    public TransactionFailureHandler(KapuPayoutFragment$2 kapuPayoutFragment$2) {
        this.source = kapuPayoutFragment$2;
    }
}
