package app.core;

/**
 * Callback that receives the MessageRecord for a transaction.
 */
public interface TransactionListener {
  void onTransaction(MessageRecord record);
}
