/*
 * Wires the five views of a wallet-member row into a WalletMembersAdapter.WalletMembersViewHolder
 * and clears them again. Each view is looked up by id through the required typed lookup: avatar,
 * name, amount, payment status and the parent container. unbind() forgets the holder and nulls
 * each field, so the row's views are no longer referenced.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ParentContainerView;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WalletMembersAdapter$WalletMembersViewHolder_ViewBinding implements Unbinder {
  private WalletMembersAdapter.WalletMembersViewHolder target;

  public WalletMembersAdapter$WalletMembersViewHolder_ViewBinding(WalletMembersAdapter.WalletMembersViewHolder holder, View view) {
    this.target = holder;
    holder.mImageViewAvatar = ViewFinder.findRequiredViewAsType(view, R.id.imageViewAvatar, "field 'mImageViewAvatar'", ImageView.class);
    holder.mTextViewName = ViewFinder.findRequiredViewAsType(view, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    holder.mTextViewAmount = ViewFinder.findRequiredViewAsType(view, R.id.textViewAmount, "field 'mTextViewAmount'", TextView.class);
    holder.mTexViewPaymentStatus = ViewFinder.findRequiredViewAsType(view, R.id.texViewPaymentStatus, "field 'mTexViewPaymentStatus'", TextView.class);
    // The parent container is typed as ParentContainerView, the type the holder field declares and
    // the adapter colours.
    holder.mParentConstraintLayout = ViewFinder.findRequiredViewAsType(view, R.id.parentConstraintLayout, "field 'mParentConstraintLayout'", ParentContainerView.class);
  }

  @Override
  public void unbind() {
    WalletMembersAdapter.WalletMembersViewHolder holder = this.target;
    // The first unbind nulls target, so calling unbind again reaches this check and throws.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    holder.mImageViewAvatar = null;
    holder.mTextViewName = null;
    holder.mTextViewAmount = null;
    holder.mTexViewPaymentStatus = null;
    holder.mParentConstraintLayout = null;
  }
}
