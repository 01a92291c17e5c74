package app.core;

import android.view.View;

/**
 * A screen hosting the pay-in amount input (the wallet screen): the pay-in dialog hides the input
 * through it when it closes.
 */
public interface ContributionActivity {
    View findCachedViewById(int id);
}
