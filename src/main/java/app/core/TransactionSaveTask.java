/*
 * A background task that converts one transaction response into a transaction entity and inserts
 * it through the database's invite DAO. It first creates the shared database on the application if
 * that is still null.
 */
package app.core;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.TransactionResponse;

final class TransactionSaveTask implements Runnable {

    private final TransactionResponse transaction;

    public TransactionSaveTask(TransactionResponse transaction) {
        this.transaction = transaction;
    }

    @Override
    public final void run() {
        final BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        application.database.getInviteDao().insertItem(this.transaction.toTransaction());
    }
}
