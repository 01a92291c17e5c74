/*
 * Callback carrying an int label, a MessageRecord and a string value.
 */
package app.core;

public interface EntryListener {
  void onEntry(int label, MessageRecord messageRecord, String value);
}
