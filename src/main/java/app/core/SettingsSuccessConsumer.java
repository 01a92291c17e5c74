package app.core;

import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.HomeActivity;

/**
 * The users check went through: the flag that asks for it is cleared.
 */
public final class SettingsSuccessConsumer implements Consumer<Object> {
    private final UserSettings settings;

    public SettingsSuccessConsumer(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Object result) {
        HomeActivity.clearBongaUsersCheckFlag(settings);
    }
}
