package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * What the group tests share: the app's database (cleared), a signed-in user as the app stores
 * it, DAO calls off the main thread as the app makes them, and waiting while the app's io work
 * and main-thread callbacks run.
 */
final class GroupTestSupport {
    static final String ME = "254700000001";
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private GroupTestSupport() {
    }

    static BongaDatabase database() {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        onIo(() -> {
            app.database.clearAllTables();
            return null;
        });
        try {
            // Stored as sign-up leaves it: the app's own start-up read would clear a user set only in memory.
            StoredUser.store(ME, "Me", "+" + ME).jid = ME + "@localhost";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return app.database;
    }

    static <T> T onIo(Callable<T> call) {
        try {
            return IO.submit(call).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and waits until check holds (at most ten seconds). */
    static boolean await(Callable<Boolean> check) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (onIo(check)) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    static ConversationRecord storeGroup(BongaDatabase db, String jid, String name) {
        ConversationRecord group = new ConversationRecord();
        group.jid = jid;
        group.name = name;
        group.subject = "subject";
        onIo(() -> db.getGroupDao().insert(group));
        return group;
    }
}
