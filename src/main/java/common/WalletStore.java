package common;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.core.PhoneNumberFormatter;

/**
 * The pay-out screens' store (the preferences "wallet_shared_preferences" where a confirmed
 * payment's target is kept, and the phone number parser). The screens' view model,
 * app.core.WalletPaymentsViewModel, is one.
 */
public class WalletStore extends ViewModel {
    public final SharedPreferences preferences;
    public final PhoneNumberFormatter phoneNumberUtil = PhoneNumberFormatter.getInstance();

    public WalletStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Keeps a value of the payment being made. */
    public void setTransaction(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
