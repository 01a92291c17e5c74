package app.core;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Implemented by KapuTransactionDaoImpl over the KapuTransaction table.
 */
public interface TransactionDao {
  void insertTransaction(final ChatGroupKey group);

  Flowable<List<ChatGroupKey>> getTransactionsForWallet(final String jid);

  Observable<List<ChatGroupKey>> getTransactionsForWalletOfType(final String jid,
      final TransactionType2 txType);

  /** A wallet's contributions (credit) or payouts (debit), by wallet jid (the tabs' names). */
  default Observable<List<ChatGroupKey>> getContributions(final String jid, final TransactionType2 txType) {
    return getTransactionsForWalletOfType(jid, txType);
  }

  default Observable<List<ChatGroupKey>> getTransactions(final String jid, final TransactionType2 txType) {
    return getTransactionsForWalletOfType(jid, txType);
  }
}
