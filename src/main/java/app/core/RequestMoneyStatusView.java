/*
 * Receives a money-request status for the implementer to display.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;

public interface RequestMoneyStatusView {
  void setStatus(RequestMoneyMetadata.Status status);
}
