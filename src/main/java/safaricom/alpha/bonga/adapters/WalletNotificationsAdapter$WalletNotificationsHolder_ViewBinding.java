/*
 * Wires the invite text and the accept and decline buttons of a wallet-invitation row into a
 * WalletNotificationsAdapter.WalletNotificationsHolder. It looks each up by id through the
 * required typed lookup. unbind() nulls each field.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WalletNotificationsAdapter$WalletNotificationsHolder_ViewBinding implements Unbinder {
  private WalletNotificationsAdapter.WalletNotificationsHolder target;

  public WalletNotificationsAdapter$WalletNotificationsHolder_ViewBinding(WalletNotificationsAdapter.WalletNotificationsHolder holder, View view) {
    this.target = holder;
    holder.mButtonDecline = ViewFinder.findRequiredViewAsType(view, R.id.buttonDecline, "field 'mButtonDecline'", Button.class);
    holder.mButtonAccept = ViewFinder.findRequiredViewAsType(view, R.id.buttonAccept, "field 'mButtonAccept'", Button.class);
    holder.mTextViewInvite = ViewFinder.findRequiredViewAsType(view, R.id.textViewInvite, "field 'mTextViewInvite'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletNotificationsAdapter.WalletNotificationsHolder holder = this.target;
    // The first unbind clears target, so a repeated call throws here instead of running twice.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    holder.mButtonDecline = null;
    holder.mButtonAccept = null;
    holder.mTextViewInvite = null;
  }
}
