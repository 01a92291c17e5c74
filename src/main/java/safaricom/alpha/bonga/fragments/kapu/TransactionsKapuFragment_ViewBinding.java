/*
 * Binds the transactions fragment's recycler view and empty-state text by resource id; unbind
 * nulls both fields so the fragment no longer holds views of a destroyed layout, and a second
 * unbind throws IllegalStateException.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class TransactionsKapuFragment_ViewBinding implements Unbinder {
  private TransactionsKapuFragment target;

  public TransactionsKapuFragment_ViewBinding(TransactionsKapuFragment target, View source) {
    this.target = target;

    target.mTransactionsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_transactions, "field 'mTransactionsRecyclerView'", RecyclerView.class);
    target.mTextViewEmptyState = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_state, "field 'mTextViewEmptyState'", TextView.class);
  }

  @Override
  public final void unbind() {
    TransactionsKapuFragment target = this.target;
    // Target is cleared before its fields, so this check catches every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransactionsRecyclerView = null;
    target.mTextViewEmptyState = null;
  }
}
