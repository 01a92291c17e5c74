package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.KapuHomeFragment;

/**
 * Passes each emitted Integer to showViewFragment on the fragment given at construction.
 */
public final class KapuHomeIntegerHandler implements Consumer {
    private final KapuHomeFragment fragment;

    public KapuHomeIntegerHandler(KapuHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        KapuHomeFragment.showViewFragment(this.fragment, (Integer) obj);
    }
}
