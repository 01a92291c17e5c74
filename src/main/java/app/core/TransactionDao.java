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
      final TransactionDirection txType);

  /**
   * A wallet's contributions (credit) or payouts (debit), by wallet jid (the tabs' names), each
   * named as the members tab names its member: the contact of the paying account (user_uid), else
   * the account id.
   */
  default Observable<List<ChatGroupKey>> getContributions(final String jid, final TransactionDirection txType) {
    return getTransactionsForWalletOfType(jid, txType).map(rows -> {
      for (ChatGroupKey row : rows) {
        MessageRecord contact = row.userUid == null ? null
            : GroupWalletRepository.database().getMessageDao().findWallet(row.userUid);
        row.name = contact == null ? row.userUid : contact.getUrl();
      }
      return rows;
    });
  }

  default Observable<List<ChatGroupKey>> getTransactions(final String jid, final TransactionDirection txType) {
    return getTransactionsForWalletOfType(jid, txType);
  }
}
