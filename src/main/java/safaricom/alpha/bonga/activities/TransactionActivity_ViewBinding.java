/*
 * Assigns TransactionActivity's transaction list from a required view lookup in the given root and
 * clears that field on unbind. Once the target is released, another unbind throws
 * IllegalStateException.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
    this.target = target;

    target.rvTransactions = ViewFinder.findRequiredViewAs(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    TransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransactions = null;
  }
}
