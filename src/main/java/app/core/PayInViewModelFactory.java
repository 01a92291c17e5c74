/*
 * Keeps the session, amount and wallet id given at construction and puts them into a fresh
 * PayInViewModel on every create call.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the pay-in dialog's PayInViewModel. */
public final class PayInViewModelFactory implements ViewModelProvider.Factory {
    private final SessionHolder sessionHolder;
    private final String amount;
    private final String remoteWalletId;

    public PayInViewModelFactory(SessionHolder sessionHolder, String amount, String remoteWalletId) {
        this.sessionHolder = sessionHolder;
        this.amount = amount;
        this.remoteWalletId = remoteWalletId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read: every request yields a PayInViewModel, cast unchecked to T.
        return (T) new PayInViewModel(sessionHolder, amount, remoteWalletId);
    }
}
