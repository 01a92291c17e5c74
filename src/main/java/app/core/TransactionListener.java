package app.core;

/**
 * Callback that receives the MessageRecord for a transaction.
 */
public interface TransactionListener {
  void onTransaction(MessageRecord record);

  /** The name the group member strip's rows call. */
  default void onItemClick(MessageRecord record) {
    onTransaction(record);
  }
}
