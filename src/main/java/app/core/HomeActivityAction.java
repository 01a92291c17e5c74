/*
 * A Consumer singleton that ignores the value it receives and calls HomeActivity.refreshContacts
 * once per value.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.HomeActivity;

public final class HomeActivityAction implements Consumer {
    public static final HomeActivityAction INSTANCE = new HomeActivityAction();

    @Override
    public final void accept(Object obj) {
        HomeActivity.refreshContacts();
    }
}
