package app.core;

/**
 * The forced-update check (Remote Config keys force_update_*), run on the background executor.
 */
public final class UpdateCheckTask implements Runnable {
    private final UpdateContext updateContext;

    public UpdateCheckTask(UpdateContext updateContext) {
        this.updateContext = updateContext;
    }

    @Override
    public void run() {
        new ForceUpdateChecker(updateContext).run();
    }
}
