/*
 * Binds the members fragment's empty-state text and members recycler view by resource id; unbind
 * nulls both fields and clears target, so any unbind after the first throws IllegalStateException.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WalletMembersListFragment_ViewBinding implements Unbinder {
  private WalletMembersListFragment target;

  public WalletMembersListFragment_ViewBinding(WalletMembersListFragment target, View source) {
    this.target = target;

    target.mTextViewEmptyState = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_state, "field 'mTextViewEmptyState'", TextView.class);
    target.mRecyclerViewMembers = ViewFinder.findRequiredViewAsType(source, R.id.rv_wallet_members, "field 'mRecyclerViewMembers'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    WalletMembersListFragment target = this.target;
    // Checking target before nulling it is what turns a repeated unbind into an exception rather
    // than a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewEmptyState = null;
    target.mRecyclerViewMembers = null;
  }
}
