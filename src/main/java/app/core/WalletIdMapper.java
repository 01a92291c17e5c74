/*
 * Maps a wallet id to its wallet and, once the lookup succeeds, hands that wallet to
 * WalletUiUpdater, which fills in this activity's header, action states and totals. It heads
 * onResume's first chain, so the wallet also flows on to ContactsMapper.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class WalletIdMapper<T, R>
  implements Function
{
  final WalletOverviewActivity owner;
  
  @Override
  public final Object apply(Object value)
  {
    Long paramLong = (Long)value;
    NullChecks.checkNotNullParameter(paramLong, "id");
    Maybe walletLookup = PocketsRepository.byWalletId(paramLong);
    // The Maybe is wrapped as an Observable so the result fits a FlatMapOperator.
    MaybeToObservableOperator walletSource = new MaybeToObservableOperator<>(walletLookup);
    Consumer afterSuccess = (Consumer)new WalletUiUpdater<>(this);
    ObjectHelper.requireNonNull(afterSuccess, "doAfterSuccess is null");
    return new DoAfterSuccessOperator<>(walletSource, afterSuccess);
  }
  
  WalletIdMapper(WalletOverviewActivity paramWalletDetailActivity)
  {
    owner = paramWalletDetailActivity;
  }
}
