/*
 * Display contract for a transaction screen; the consumers in this package feed it details, status
 * and message records.
 */
package app.core;

public interface TransactionView {

  void showDetails(MessageDetails details);
  void showMessage(String message);
  void showLabel(String label);
  void showError(String error);
  void showStatus(ExtendedMessageDetails details);
  void showSubtitle(String subtitle);
  void showTitle(String jid);

  void showTransaction(MessageRecord record);
}
