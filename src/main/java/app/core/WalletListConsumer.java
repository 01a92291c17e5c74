/*
 * Consumer that passes each emitted List, together with the fragment given at construction, to
 * WalletNotificationsFragment.updateNotifications. Any item that is not a List fails the cast with
 * ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.WalletNotificationsFragment;

public final class WalletListConsumer implements Consumer {

    private final WalletNotificationsFragment fragment;

    public WalletListConsumer(WalletNotificationsFragment walletNotificationsFragment) {
        this.fragment = walletNotificationsFragment;
    }

    @Override
    public final void accept(Object obj) {
        WalletNotificationsFragment.updateNotifications(this.fragment, (List) obj);
    }
}
