package app.core;

import androidx.lifecycle.ViewModel;

/**
 * The pay-in dialog's state: the amount (1–70,000) and the pocket's remote id (the account of the
 * bill payment to the pockets pay bill).
 */
public class PayInViewModel extends ViewModel {
    public final SessionHolder sessionHolder;
    public final String amount;
    public final String remoteWalletId;

    public PayInViewModel(SessionHolder sessionHolder, String amount, String remoteWalletId) {
        this.sessionHolder = sessionHolder;
        this.amount = amount;
        this.remoteWalletId = remoteWalletId;
    }
}
