/*
 * Wires the five views of a payment row into a WalletPaymentsAdapter.KapuTransactionsViewHolder.
 * These are the amount, name, time, transaction reference and parent container, each looked up by
 * id through the required typed lookup. unbind() forgets the holder and nulls every field it set.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ParentContainerView;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WalletPaymentsAdapter$KapuTransactionsViewHolder_ViewBinding implements Unbinder {
  private WalletPaymentsAdapter.KapuTransactionsViewHolder target;

  public WalletPaymentsAdapter$KapuTransactionsViewHolder_ViewBinding(WalletPaymentsAdapter.KapuTransactionsViewHolder holder, View view) {
    this.target = holder;
    holder.mTextViewAmount = ViewFinder.findRequiredViewAsType(view, R.id.textViewAmount, "field 'mTextViewAmount'", TextView.class);
    holder.mTextViewName = ViewFinder.findRequiredViewAsType(view, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    holder.mTextViewTime = ViewFinder.findRequiredViewAsType(view, R.id.textViewTime, "field 'mTextViewTime'", TextView.class);
    holder.textviewMpesaTransactionId = ViewFinder.findRequiredViewAsType(view, R.id.textviewMpesaTransactionId, "field 'textviewMpesaTransactionId'", TextView.class);
    // The container is typed as ParentContainerView so the adapter can set its background per
    // position.
    holder.parentConstraintLayout = ViewFinder.findRequiredViewAsType(view, R.id.parentConstraintLayout, "field 'parentConstraintLayout'", ParentContainerView.class);
  }

  @Override
  public void unbind() {
    WalletPaymentsAdapter.KapuTransactionsViewHolder holder = this.target;
    // target becomes null on the first unbind, so unbinding twice throws here.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    holder.mTextViewAmount = null;
    holder.mTextViewName = null;
    holder.mTextViewTime = null;
    holder.textviewMpesaTransactionId = null;
    holder.parentConstraintLayout = null;
  }
}
