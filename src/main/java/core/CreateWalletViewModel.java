package core;

import app.core.CreatePocketViewModel;
import androidx.lifecycle.ViewModel;

import safaricom.alpha.bonga.models.Wallet;

/**
 * The details step's view of the pocket being created: the same wallet as the activity's
 * CreatePocketViewModel, and whether contributions are assigned (read back by the activity).
 */
public class CreateWalletViewModel extends ViewModel {
    public final Wallet wallet;
    public boolean assignContributions;

    public CreateWalletViewModel(CreatePocketViewModel shared) {
        this.wallet = shared.wallet;
        this.assignContributions = shared.contributionsRequired;
    }
}
