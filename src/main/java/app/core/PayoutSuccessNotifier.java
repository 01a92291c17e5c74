package app.core;

import app.core.lY;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment$2;

public final class PayoutSuccessNotifier implements lY {
    private final KapuPayoutFragment$2 owner;

    public PayoutSuccessNotifier(KapuPayoutFragment$2 owner) {
        this.owner = owner;
    }

    /**
     * Shows the "Transaction Success" dialog on the enclosing fragment's activity. The response
     * value itself is not read.
     */
    @Override
    public void ॱ(Object payoutResponse) {
        DialogHelper.showLoadingDialog(owner.this$0.getActivity(), "Transaction Success");
    }
}
