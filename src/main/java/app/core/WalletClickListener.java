/*
 * Click listener for a wallet list row: it calls the holder class's static acceptInvite with the
 * stored holder, and the clicked view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.WalletListAdapter;

public final class WalletClickListener
  implements View.OnClickListener
{
  private final WalletListAdapter.KapuViewHolder holder;
  
  public WalletClickListener(WalletListAdapter.KapuViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View view)
  {
    WalletListAdapter.KapuViewHolder.acceptInvite(this.holder);
  }
}
