/*
 * Click listener that passes each click to the static
 * WalletListAdapter.KapuViewHolder.declineInvite with the holder given at construction; the view
 * is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.WalletListAdapter;

/**
 * Second on click function.
 */
public final class KapuHolderSecondaryClickListener implements View.OnClickListener{
  private final WalletListAdapter.KapuViewHolder holder;

  public KapuHolderSecondaryClickListener(WalletListAdapter.KapuViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    WalletListAdapter.KapuViewHolder.declineInvite(holder);
  }
}
