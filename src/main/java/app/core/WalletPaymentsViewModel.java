package app.core;

import android.content.SharedPreferences;

/**
 * The pay-out screens' view model (WalletPaymentsActivity and its three confirmation dialogs): the
 * user, the session and the preferences where the confirmed payment's target is kept.
 */
public class WalletPaymentsViewModel extends PrefsHelper {
    public final UserManager userManager;
    public final SessionHolder sessionHolder;

    public WalletPaymentsViewModel(UserManager userManager, SessionHolder sessionHolder, SharedPreferences preferences) {
        super(preferences);
        this.userManager = userManager;
        this.sessionHolder = sessionHolder;
    }
}
