/*
 * Maps a wallet id to that wallet's lookup. The Maybe from PocketsRepository.byWalletId is wrapped
 * as an Observable so it can feed a FlatMapOperator in onResume.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class LongIdMapper<T, R>
  implements Function
{
  public static final LongIdMapper INSTANCE = new LongIdMapper<>();
  
  @Override
  public final Object apply(Object value)
  {
    Long paramLong = (Long)value;
    NullChecks.checkNotNullParameter(paramLong, "t");
    Maybe walletLookup = PocketsRepository.byWalletId(paramLong);
    return new MaybeToObservableOperator<>(walletLookup);
  }
}
