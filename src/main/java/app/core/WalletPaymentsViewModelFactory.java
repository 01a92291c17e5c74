/*
 * Supplies ViewModelProvider with a WalletPaymentsViewModel built from the user manager, session
 * holder and preferences passed to the constructor, so those dependencies reach the view model
 * without it looking them up.
 */
package app.core;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the pay-out screens' WalletPaymentsViewModel. */
public final class WalletPaymentsViewModelFactory implements ViewModelProvider.Factory {
    private final UserManager userManager;
    private final SessionHolder sessionHolder;
    private final SharedPreferences preferences;

    public WalletPaymentsViewModelFactory(UserManager userManager, SessionHolder sessionHolder, SharedPreferences preferences) {
        this.userManager = userManager;
        this.sessionHolder = sessionHolder;
        this.preferences = preferences;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted: each call builds a new WalletPaymentsViewModel from the
        // same three stored dependencies and casts it unchecked to T.
        return (T) new WalletPaymentsViewModel(userManager, sessionHolder, preferences);
    }
}
