/*
 * Sets and clears the fragment's invites RecyclerView field; ButterKnife.bind finds this class by
 * the fragment's class name plus the _ViewBinding suffix.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

/**
 * Maps the view representing the list of wallets to
 * the Wallet Notifications Fragment
 */
public class WalletNotificationsFragment_ViewBinding implements Unbinder {

    private WalletNotificationsFragment target;

    public WalletNotificationsFragment_ViewBinding(WalletNotificationsFragment target, View source) {
        this.target = target;

        target.mRecyclerViewInvites = ViewFinder.findRequiredView(source, R.id.recyclerViewInvites, "field 'mRecyclerViewInvites'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        WalletNotificationsFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerViewInvites = null;
    }
}
