/*
 * Wires the views of a wallet-list row into a WalletListAdapter.KapuViewHolder and clears them
 * again. The constructor looks each view up by id in the row. The name and the parent layout go
 * through findRequiredView. The description, time, amount and image go through the optional typed
 * lookup. The indicator and the two invite buttons use plain findViewById. unbind() drops the
 * holder and nulls every field it set.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WalletListAdapter$KapuViewHolder_ViewBinding implements Unbinder {
  private WalletListAdapter.KapuViewHolder target;

  public WalletListAdapter$KapuViewHolder_ViewBinding(WalletListAdapter.KapuViewHolder holder, View view) {
    this.target = holder;
    holder.textViewKapuName = ViewFinder.findRequiredViewAsType(view, R.id.textViewKapuName, "field 'textViewKapuName'", TextView.class);
    holder.textViewDescription = ViewFinder.findOptionalViewAsType(view, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    holder.textViewKapuTime = ViewFinder.findOptionalViewAsType(view, R.id.textViewKapuTime, "field 'textViewKapuTime'", TextView.class);
    holder.textViewKapuAmount = ViewFinder.findOptionalViewAsType(view, R.id.textViewKapuAmount, "field 'textViewKapuAmount'", TextView.class);
    holder.imageViewWallet = ViewFinder.findOptionalViewAsType(view, R.id.imageViewWallet, "field 'imageViewWallet'", ImageView.class);
    // findViewById returns null when the row layout has no such view, and onBindViewHolder checks
    // each of these three fields for null before using it.
    holder.imageViewWalletIndicator = view.findViewById(R.id.imageViewWalletIndicator);
    holder.imageButtonKapuAcceptInvite = view.findViewById(R.id.imageButtonKapuAcceptInvite);
    holder.imageButtonKapuDeclineInvite = view.findViewById(R.id.imageButtonKapuDeclineInvite);
    holder.parentLayout = ViewFinder.findRequiredView(view, R.id.parentLayout, "field 'parentLayout'");
  }

  @Override
  public void unbind() {
    WalletListAdapter.KapuViewHolder holder = this.target;
    // target is nulled on the first unbind, so a second call finds null here and throws instead of
    // clearing the fields twice.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    holder.textViewKapuName = null;
    holder.textViewDescription = null;
    holder.textViewKapuTime = null;
    holder.textViewKapuAmount = null;
    holder.imageViewWallet = null;
    holder.imageViewWalletIndicator = null;
    holder.imageButtonKapuAcceptInvite = null;
    holder.imageButtonKapuDeclineInvite = null;
    holder.parentLayout = null;
  }
}
