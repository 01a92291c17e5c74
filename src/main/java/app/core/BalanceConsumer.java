/*
 * Receives a wallet balance after WalletDetailMapper's balance lookup succeeds and splits the work
 * in two. BalanceSaver writes the totals to the stored wallet on the disk-IO executor.
 * PercentageUiUpdater refreshes the goal percentage on the UI thread. The two Runnables share this
 * consumer's wallet and balance, and neither waits for the other.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class BalanceConsumer<T>
  implements Consumer
{
  final WalletDetailMapper mapper;
  final GroupWallet wallet;
  
  @Override
  public final void accept(Object value)
  {
    WalletBalance paramWalletBalance = (WalletBalance)value;
    BongaBackground.executor().diskIO.execute((Runnable)new BalanceSaver(this, paramWalletBalance));
    mapper.owner.runOnUiThread((Runnable)new PercentageUiUpdater(this, paramWalletBalance));
  }
  
  BalanceConsumer(WalletDetailMapper paramWalletDetailMapper, GroupWallet paramGroupWallet)
  {
    mapper = paramWalletDetailMapper;
    wallet = paramGroupWallet;
  }
}
