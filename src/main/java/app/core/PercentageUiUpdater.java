/*
 * Updates the goal-progress text on the UI thread from a fresh balance, for BalanceConsumer. It
 * runs only when the wallet has a goal. It works out payins as a percentage of that goal, floors
 * it and formats it together with the goal amount into a string resource.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

final class PercentageUiUpdater
  implements Runnable
{
  private BalanceConsumer consumer;
  private WalletBalance balance;
  
  public final void run()
  {
    if (consumer.wallet.goal != null)
    {
      WalletBalance localBalance = balance;
      NullChecks.checkNotNullExpressionValue(localBalance, "it");
      double d = localBalance.payins.doubleValue() * 100.0D;
      Number goal = consumer.wallet.goal;
      if (goal == null) {
        NullChecks.throwNpe();
      }
      // For payins of 2500 and a goal of 10000, the result is 2500 × 100 / 10000 = 25.0, shown as
      // "25.0". The division is done in double, so a goal of 0 gives Infinity, or NaN when payins
      // are also 0, instead of throwing.
      double percentage = d / goal.intValue();
      TextView percentageView = (TextView)consumer.mapper.owner.findCachedView(2131362172);
      NullChecks.checkNotNullExpressionValue(percentageView, "contributionsPercentageMain");
      Context context = consumer.mapper.owner;
      Object[] args = new Object[2];
      args[0] = String.valueOf(Math.floor(percentage));
      Number goalAmount = consumer.wallet.goal;
      if (goalAmount == null) {
        NullChecks.throwNpe();
      }
      args[1] = FormattingExtensions.Amounts.format(goalAmount.intValue());
      percentageView.setText((CharSequence)context.getString(2131886663, args));
    }
  }
  
  PercentageUiUpdater(BalanceConsumer paramBalanceConsumer, WalletBalance paramWalletBalance)
  {
    consumer = paramBalanceConsumer;
    balance = paramWalletBalance;
  }
}
