/*
 * Callable that inserts the given user through the favourite DAO when call() runs and returns that
 * same object; DAO exceptions propagate.
 */
package app.core;

import java.util.concurrent.Callable;

public final class UserInsertCallable implements Callable {
    private AttachmentInfo user;
    private UserManager manager;

    public UserInsertCallable(UserManager manager, AttachmentInfo user) {
        super();
        this.user = user;
        this.manager = manager;
    }

    @Override
    public Object call() throws Exception {
        manager.database.getFavouriteDao().insertUser(user);
        return user;
    }
}
