/*
 * Notified with the GroupWallet that was added or removed.
 */
package app.core;

public interface ListChangeListener {
  void onItemAdded(GroupWallet addedItem);
  void onItemRemoved(GroupWallet removedItem);
}
