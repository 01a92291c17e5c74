/*
 * Runnable that syncs the captured message record's details through ContactUtils.syncDetails when
 * run.
 */
package app.core;

final class DetailsRunnable implements Runnable {
    @Override
    public final void run() {
        ContactUtils.syncDetails(details);
    }

    public DetailsRunnable( MessageRecord record) {
        this.details = record;
    }

    private final MessageRecord details;
}
