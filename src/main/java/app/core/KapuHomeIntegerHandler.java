/*
 * Consumer of clicked view ids for one KapuHomeFragment: the create id starts the next activity,
 * and every other id is translated and then shown as a view fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.KapuHomeFragment;

public final class KapuHomeIntegerHandler implements Consumer {
    private final KapuHomeFragment fragment;

    public KapuHomeIntegerHandler(KapuHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int id = (Integer) obj;
        if (id == safaricom.alpha.bonga.R.id.buttonCreateKapu) {
            KapuHomeFragment.startNextActivity(this.fragment);
            return;
        }
        // the grid (WalletListFragment) names the lists by its own ids
        id = id == safaricom.alpha.bonga.R.id.buttonRequests ? safaricom.alpha.bonga.R.id.pending_requests
                : id == safaricom.alpha.bonga.R.id.button_my_pockets ? safaricom.alpha.bonga.R.id.my_pockets : id;
        // For example, buttonRequests arrives and pending_requests is shown; ids matching neither
        // button pass through unchanged.
        KapuHomeFragment.showViewFragment(this.fragment, id);
    }
}
