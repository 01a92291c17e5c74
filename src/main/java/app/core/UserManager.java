/*
 * Process-wide holder of the current user, backed by the favourite DAO of the shared database.
 * loadUser queries the stored user and attaches SetterListener and ClearListener; the
 * ClearListener path nulls currentUser. saveUser writes the user and then reads it back through
 * loadUser by way of SavedUserLoader, so both listeners take part after a save too.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class UserManager {
    BongaDatabase database;
    private static final Object lock = new Object();
    private static UserManager instance;
    /**
     * ContactsManager.syncContacts reads this field and throws while it is null.
     */
    public AttachmentInfo currentUser;


    private UserManager() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null)
            application.database = BongaDatabase.getInstance(application);

        this.database = application.database;
    }

    /**
     * Synchronized on the class; the first call builds the instance and every later call returns
     * it.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    public final Maybe<AttachmentInfo> loadUser() {
        // The DAO query is subscribed on io and observed on the main thread, so the peek callbacks
        // wrapped around it run on the main thread.
        MaybePeek tmp = new MaybePeek<AttachmentInfo>(new MaybeObserveOn(new MaybeSubscribeOn(database.getFavouriteDao().getCurrentUser(),
                Schedulers.io()), AndroidSchedulers.mainThread()),
                Functions.emptyConsumer(),
                new SetterListener(this),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION);
        return new MaybePeek(tmp, Functions.emptyConsumer(),
                Functions.emptyConsumer(),
                Functions.emptyConsumer(),
                new ClearListener(this),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION);
    }

    /**
     * Writes the user in one database transaction on io, continues through SavedUserLoader, and
     * delivers on the main thread.
     */
    public final Maybe<AttachmentInfo> saveUser(final AttachmentInfo user) {
        // Runs only when the Maybe is subscribed, so nothing is written for an unsubscribed
        // result. uId is filled from userId only when it is null; a set uId is kept.
        Callable task = new Callable() {
            private AttachmentInfo persist() {
                // Stored under the row's key uId.
                if (user.uId == null) user.uId = user.userId;
                database.runInTransaction(new ListenerRunnable(new ConversationTask(UserManager.this), user));
                return user;
            }

            @Override
            public Object call() throws Exception {
                return persist();
            }
        };
        return new MaybeObserveOn<AttachmentInfo>(
                new MaybeSubscribeOn(new MaybeFlatten(
                        Maybe.fromCallable(task), new SavedUserLoader(this)), Schedulers.io()),
                AndroidSchedulers.mainThread());
    }



    /** SavedUserLoader: the saved user is read back. */
    static Maybe<AttachmentInfo> access$stringForMediaUpload(UserManager userManager) {
        return userManager.loadUser();
    }

    /** ClearListener: no stored user. */
    static void access$retrieveUsers(UserManager userManager) {
        // Clears only the cached user; the instance and the database stay as they are.
        userManager.currentUser = null;
    }
}
