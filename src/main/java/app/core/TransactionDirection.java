/*
 * Lowercase constants, so name() and valueOf use credit and debit exactly.
 */
package app.core;

public enum TransactionDirection {
    credit, debit
}
