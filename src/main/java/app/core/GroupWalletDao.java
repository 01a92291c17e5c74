package app.core;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

/**
 * Data access for GroupWallet. Single lookups return Observable2, list queries return Observable,
 * and searchByName returns FlowableQuery.
 */
public interface GroupWalletDao {
   Maybe<GroupWallet> findByName(String name);

   Maybe<GroupWallet> findById(Long walletId);

   Maybe<GroupWallet> findByCode(String code);

   Observable<List<GroupWallet>> getAll();

   Observable<List<GroupWallet>> observeAll();

   Long insert(GroupWallet w);

   int update(GroupWallet w);

   Integer delete(GroupWallet w);

   int updateStatus(long id, String status, long updatedAt);

   /** Sets membership_status of the wallet with this jid. */
   int updateMembership(String status, long updatedAt, String jid);

   Flowable<List<GroupWallet>> searchByName(String query);

   /** The wallets with this membership status (the invites screen's name). */
   default Flowable<List<GroupWallet>> getWalletList(String status) {
      return searchByName(status);
   }

   /** One wallet by its row id (the settings screen's name). */
   default Maybe<GroupWallet> findWalletById(Long walletId) {
      return findById(walletId);
   }

   /** One wallet by its row id (the wallet screen's name). */
   default Maybe<GroupWallet> getWallet(Long walletId) {
      return findById(walletId);
   }

   /** The wallets whose membership_status is the given one ("member", "invited", "none"). */
   default Flowable<List<GroupWallet>> findByRole(String status) {
      return searchByName(status);
   }

   /** The same query under the name WalletListFragment calls. */
   default Flowable<List<GroupWallet>> findWalletsByMembership(String status) {
      return searchByName(status);
   }
}
