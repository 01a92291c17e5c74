/*
 * Click listener that declines an invite from a wallet notification row. It passes the stored
 * holder and its GroupWallet item to declineInvite.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.WalletNotificationsAdapter;

public final class WalletNotificationActionListener
  implements View.OnClickListener
{
  /**
   * The item is fixed when the listener is built, so a click always acts on that item.
   */
  private final GroupWallet item;
  private final WalletNotificationsAdapter.WalletNotificationsHolder viewHolder;
  
  public WalletNotificationActionListener(WalletNotificationsAdapter.WalletNotificationsHolder viewHolder, GroupWallet item)
  {
    this.viewHolder = viewHolder;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.viewHolder.declineInvite(this.viewHolder, this.item);
  }
}
