/*
 * Assigns the transaction list fragment's RecyclerView and its two total TextViews from an
 * inflated layout by id, and unbind clears those three fields. No listeners are attached, so
 * unbind only drops references.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class TransactionsListFragment_ViewBinding implements Unbinder {
  private TransactionsListFragment target;

  public TransactionsListFragment_ViewBinding(TransactionsListFragment target, View source) {
    this.target = target;

    target.rvTransactions = ViewFinder.findRequiredViewAsType(source, 2131362882, "field 'rvTransactions'", RecyclerView.class);
    target.tvTotalReceived = ViewFinder.findRequiredViewAsType(source, 2131363196, "field 'tvTotalReceived'", TextView.class);
    target.tvTotalSent = ViewFinder.findRequiredViewAsType(source, 2131363198, "field 'tvTotalSent'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionsListFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransactions = null;
    target.tvTotalReceived = null;
    target.tvTotalSent = null;
  }
}
