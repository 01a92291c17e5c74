/*
 * Forwards each received value, cast to Throwable, with the stored settings object to
 * HomeActivity.handleError; the no-arg constructor leaves that object null.
 */
package app.core;

import safaricom.alpha.bonga.HomeActivity;

public final class HomeErrorHandler implements ValueConsumer {

    private UserSettings activity;

    public HomeErrorHandler(UserSettings userSettings) {
        this.activity = userSettings;
    }

    public HomeErrorHandler() {
    }

    @Override
    public final void accept(final Object o) {
        HomeActivity.handleError(this.activity, (Throwable)o);
    }
}
