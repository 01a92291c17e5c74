package app.core;

/**
 * A payment that did not go through (as the pay-in dialog logs it).
 */
public class TransactionException extends Exception {
    public TransactionException(String message) {
        super(message);
    }
}
