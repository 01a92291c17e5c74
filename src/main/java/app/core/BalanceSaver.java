/*
 * Copies a fetched balance into the stored wallet: payins become credit, payouts become debit, and
 * the wallet is updated through the activity's wallet DAO.
 */
package app.core;

final class BalanceSaver
  implements Runnable
{
  private BalanceConsumer consumer;
  private WalletBalance balance;
  
  public final void run()
  {
    GroupWallet localGroupWallet = consumer.wallet;
    WalletBalance localWalletBalance = balance;
    NullChecks.checkNotNullExpressionValue(localWalletBalance, "it");
    // The (int) cast drops the fraction toward zero, so payins of 1234.99 store a credit of 1234.
    // NaN becomes 0, and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
    localGroupWallet.credit = (int)localWalletBalance.payins.doubleValue();
    localGroupWallet = consumer.wallet;
    localWalletBalance = balance;
    NullChecks.checkNotNullExpressionValue(localWalletBalance, "it");
    localGroupWallet.debit = (int)localWalletBalance.payout.doubleValue();
    WalletOverviewActivity.getDao(consumer.mapper.owner).update(consumer.wallet);
  }
  
  BalanceSaver(BalanceConsumer paramBalanceConsumer, WalletBalance paramWalletBalance)
  {
    consumer = paramBalanceConsumer;
    balance = paramWalletBalance;
  }
}
