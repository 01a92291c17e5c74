/*
 * Click listener that passes each click to the static WalletListAdapter.KapuViewHolder.onItemClick
 * with the holder given at construction; the clicked view is not passed on.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.WalletListAdapter;

/**
 * Forwards clicks to the holder containing a KapuWallet.
 */
public final class KapuHolderClickListener implements View.OnClickListener {
  private final WalletListAdapter.KapuViewHolder holder;

  public KapuHolderClickListener(WalletListAdapter.KapuViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    WalletListAdapter.KapuViewHolder.onItemClick(holder);
  }
}
