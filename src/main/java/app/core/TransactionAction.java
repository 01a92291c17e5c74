/*
 * Actions reported by the transaction result dialog; its buttons emit RESET, RETRY and
 * RE_ENTER_PIN, never SHARE.
 */
package app.core;

public enum TransactionAction {
   SHARE,
   RESET,
   RETRY,
   RE_ENTER_PIN;
}
