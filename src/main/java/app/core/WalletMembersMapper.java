/*
 * Maps a wallet to an observation of its members, for onResume's third chain. A wallet with no jid
 * yields Flowable.empty(), which completes at once without calling the repository.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class WalletMembersMapper<T, R>
  implements Function
{
  public static final WalletMembersMapper INSTANCE = new WalletMembersMapper<>();
  
  @Override
  public final Object apply(Object value)
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    NullChecks.checkNotNullParameter(paramGroupWallet, "k");
    return paramGroupWallet.jid == null ? Flowable.empty() : PocketsRepository.observeMembers(paramGroupWallet);
  }
}
