/*
 * Maps a wallet to the room lookup for its jid, for onResume's second chain. It attaches
 * UiThreadPoster, so a successful lookup posts an empty task to the activity's UI thread.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class ReloadAfterMapper<T, R>
  implements Function
{
  /**
   * The activity whose UI thread UiThreadPoster posts to.
   */
  final WalletOverviewActivity owner;
  
  @Override
  public final Object apply(Object value)
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    NullChecks.checkNotNullParameter(paramGroupWallet, "k");
    Observable roomLookup = PocketsRepository.roomByJid(paramGroupWallet.jid);
    Consumer afterSuccess = (Consumer)new UiThreadPoster<>(this);
    ObjectHelper.requireNonNull(afterSuccess, "doAfterSuccess is null");
    return new DoAfterSuccessOperator<>(roomLookup, afterSuccess);
  }
  
  ReloadAfterMapper(WalletOverviewActivity paramWalletDetailActivity)
  {
    owner = paramWalletDetailActivity;
  }
}
