package app.core;

import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Writes the readable recipient of a completed transaction into its stored row (on the background
 * executor). A row not stored yet is left alone and logged.
 */
public final class UpdateTransactionTask implements Runnable {
    private final TransactionResponse response;

    public UpdateTransactionTask(TransactionResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        try {
            TransactionResponse.saveResponse(response);
        } catch (RuntimeException e) {
            Logger2.error(e);
        }
    }
}
