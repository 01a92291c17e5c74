/*
 * Maps a wallet to the balance lookup for its parsed jid, for onResume's balance chain. A
 * BalanceConsumer tied to this wallet is attached to run after the lookup succeeds. The balance
 * itself still flows on to the subscriber that fills in the amount views.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class WalletDetailMapper<T, R>
  implements Function
{
  /**
   * The activity that BalanceConsumer's helpers use for the DAO, the UI thread and the views.
   */
  final WalletOverviewActivity owner;
  
  @Override
  public final Object apply(Object value) throws JidFormatException
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    NullChecks.checkNotNullParameter(paramGroupWallet, "k");
    Observable balanceLookup = PocketsRepository.byJid(JidParser.parseJid(paramGroupWallet.jid));
    Consumer afterSuccess = (Consumer)new BalanceConsumer<>(this, paramGroupWallet);
    ObjectHelper.requireNonNull(afterSuccess, "doAfterSuccess is null");
    return new DoAfterSuccessOperator<>(balanceLookup, afterSuccess);
  }
  
  WalletDetailMapper(WalletOverviewActivity paramWalletDetailActivity)
  {
    owner = paramWalletDetailActivity;
  }
}
