/*
 * Click listener that accepts an invite from a wallet notification row. It calls the holder's
 * acceptInvite with the holder and the GroupWallet item it was built with, and the view argument
 * is unused.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.WalletNotificationsAdapter;

public final class WalletNotificationClickListener
  implements View.OnClickListener
{
  private final GroupWallet item;
  private final WalletNotificationsAdapter.WalletNotificationsHolder viewHolder;
  
  public WalletNotificationClickListener(WalletNotificationsAdapter.WalletNotificationsHolder viewHolder, GroupWallet item)
  {
    this.viewHolder = viewHolder;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.viewHolder.acceptInvite(this.viewHolder, this.item);
  }
}
