/*
 * For each emitted payout response, shows a loading dialog reading "Transaction Success" on the
 * activity of the fragment reached through owner.this$0. The response value itself is not read.
 */
package app.core;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment$2;

public final class PayoutSuccessNotifier implements Consumer {
    private final KapuPayoutFragment$2 owner;

    public PayoutSuccessNotifier(KapuPayoutFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object payoutResponse) {
        DialogHelper.showLoadingDialog(owner.this$0.getActivity(), "Transaction Success");
    }
}
