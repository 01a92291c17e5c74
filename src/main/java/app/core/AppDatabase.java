package app.core;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.Method;

/**
 * Room's {@link RoomDatabase} under the name the app's database and DAOs use. The DAOs inline Room's
 * beginTransaction and so read three fields: {@link #openHelper} (the open helper's writable
 * connection), {@link #invalidationTracker} and {@link #transactionExecutor} (both sync the
 * invalidation triggers on that connection before a write, so observed queries see it).
 */
public abstract class AppDatabase extends RoomDatabase {
    public final OpenHelper openHelper = new OpenHelper();
    public final Tracker invalidationTracker = new Tracker();
    public final Tracker transactionExecutor = invalidationTracker;

    /** The connection getters of the open helper, each giving the writable database. */
    public final class OpenHelper {
        public SqliteDatabase getWritableDatabase() {
            return new SqliteDatabase(getOpenHelper().getWritableDatabase());
        }

        public SqliteDatabase createTransaction() {
            return getWritableDatabase();
        }

        public SqliteDatabase getTransaction() {
            return getWritableDatabase();
        }

        public SqliteDatabase transaction() {
            return getWritableDatabase();
        }
    }

    /** Room's InvalidationTracker.syncTriggers(db), which Room keeps package-private. */
    public final class Tracker {
        public void syncTriggers(SupportSQLiteDatabase db) {
            try {
                Method sync = InvalidationTracker.class.getDeclaredMethod("syncTriggers", SupportSQLiteDatabase.class);
                sync.setAccessible(true);
                sync.invoke(getInvalidationTracker(), DatabaseTransaction.unwrap(db));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public void onBeginTransaction(SupportSQLiteDatabase db) {
            syncTriggers(db);
        }

        public void execute(SupportSQLiteDatabase db) {
            syncTriggers(db);
        }
    }

    /** Room.databaseBuilder for a database class whose generated part is {@code <class>_Impl}. */
    public static class Builder<T extends RoomDatabase> {
        private final RoomDatabase.Builder<T> builder;

        public Builder(Context context, Class<T> databaseClass, String name) {
            builder = Room.databaseBuilder(context, databaseClass, name);
        }

        public Builder<T> addMigrations(androidx.room.migration.Migration... migrations) {
            builder.addMigrations(migrations);
            return this;
        }

        public T build() {
            return builder.build();
        }
    }
}
