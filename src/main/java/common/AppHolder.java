package common;

import app.core.BongaApplication;

/**
 * The running application, for screens that need it outside an activity context.
 */
public final class AppHolder {
    private AppHolder() {
    }

    public static BongaApplication getInstance() {
        return BongaApplication.getInstance();
    }
}
