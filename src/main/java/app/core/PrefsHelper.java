package app.core;

import android.content.SharedPreferences;

import common.WalletStore;

/**
 * The paybill and till dialogs' name for the pay-out screens' store (see WalletStore).
 */
public class PrefsHelper extends WalletStore {
    public PrefsHelper(SharedPreferences preferences) {
        super(preferences);
    }

    public void saveTransaction(String key, String value) {
        setTransaction(key, value);
    }
}
