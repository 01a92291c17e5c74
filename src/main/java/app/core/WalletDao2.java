package app.core;
import io.reactivex.Observable;

import java.util.List;

/**
 * Data access for GroupWallet. Single lookups return Observable2, list queries return Observable,
 * and searchByName returns FlowableQuery.
 */
public interface WalletDao2 {
   Observable2<GroupWallet> findByName(String name);

   Observable2<GroupWallet> findById(Long walletId);

   Observable2<GroupWallet> findByCode(String code);

   Observable<List<GroupWallet>> getAll();

   Observable<List<GroupWallet>> observeAll();

   Long insert(GroupWallet w);

   int update(GroupWallet w);

   Integer delete(GroupWallet w);

   int updateStatus(long id, String status, long updatedAt);

   FlowableQuery<List<GroupWallet>> searchByName(String query);
}
