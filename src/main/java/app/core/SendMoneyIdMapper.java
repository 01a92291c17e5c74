/*
 * Flat-maps each id to the Publisher that SendMoneyFragment.loadAvatar returns for it, passing
 * along the fragment given at construction.
 */
package app.core;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;

/**
 * Loads the contact of one recents id (SendMoneyFragment.loadAvatar).
 */
public final class SendMoneyIdMapper implements Function<Object, Publisher> {
    private final SendMoneyFragment fragment;

    public SendMoneyIdMapper(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Publisher apply(Object id) {
        // Items must be Long; any other type throws ClassCastException.
        return SendMoneyFragment.loadAvatar(fragment, (Long) id);
    }
}
