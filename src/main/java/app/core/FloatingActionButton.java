package app.core;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room's {@code SharedSQLiteStatement} under the names the shrinker gave it (it merged the class into
 * Material's FloatingActionButton namespace). The DAOs inline its release():
 * {@code if (stmt == shared.ʻ) shared.ॱॱ.set(false)}.
 */
public final class FloatingActionButton {
    private FloatingActionButton() {
    }

    /** SharedSQLiteStatement: {@code ˎ()} = createQuery, {@code ॱ()} = acquire, {@code ʻ} = mStmt, {@code ॱॱ} = mLock. */
    public abstract static class u2ca {
        public final AtomicBoolean ॱॱ = new AtomicBoolean(false);
        public volatile SqliteStatement ʻ;
        private final RoomDatabase database;

        public u2ca(RoomDatabase database) {
            this.database = database;
        }

        public abstract String ˎ();

        public SqliteStatement ॱ() {
            database.assertNotMainThread();
            if (ॱॱ.compareAndSet(false, true)) {
                if (ʻ == null) {
                    ʻ = SqliteStatement.wrap(database.compileStatement(ˎ()));
                }
                return ʻ;
            }
            return SqliteStatement.wrap(database.compileStatement(ˎ()));
        }

        public void release(SqliteStatement statement) {
            if (statement == ʻ) {
                ॱॱ.set(false);
            }
        }
    }

    /** The same statement holder under its readable names, as WalletDaoImpl writes it. */
    public abstract static class SharedSqliteStatement extends u2ca {
        public SharedSqliteStatement(RoomDatabase database) {
            super(database);
        }

        public abstract String createQuery();

        @Override
        public final String ˎ() {
            return createQuery();
        }

        public SqliteStatement acquire() {
            SqliteStatement statement = ॱ();
            this.statement = ʻ;
            return statement;
        }

        public volatile SqliteStatement statement;
        public final AtomicBoolean inUse = ॱॱ;
    }
}
