/*
 * A Consumer singleton that ignores the value it receives and calls HomeActivity.refreshActivity
 * once per value.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.HomeActivity;

public final class HomeActivityRefresh implements Consumer {
    public static final HomeActivityRefresh INSTANCE = new HomeActivityRefresh();

    @Override
    public final void accept(Object obj) {
        HomeActivity.refreshActivity();
    }
}
