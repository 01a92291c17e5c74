/*
 * Callable that writes the current time for the given key and value through the favourite DAO,
 * then triggers loadUser.
 */
package app.core;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class UserTimestampCallable implements Callable {

    private String key;
    private String value;
    private UserManager manager;

    public UserTimestampCallable(UserManager manager, String key, String value) {
        super();
        this.key = key;
        this.value = value;
        this.manager = manager;
    }

    @Override
    public Object call() throws Exception {
        manager.database.getFavouriteDao().updateTimestamp(key, value, System.currentTimeMillis());
        // The reload is fire-and-forget: its value is ignored, errors go to the ON_ERROR_MISSING
        // handler, and call() returns null.
        manager.loadUser().subscribe(Functions.emptyConsumer(),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        return null;
    }
}
