/*
 * Adapts Room migrations so that subclasses work on a DatabaseTransaction wrapper rather than the
 * raw SupportSQLiteDatabase.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Room's {@link androidx.room.migration.Migration}, migrating through {@link DatabaseTransaction}. */
public abstract class Migration extends androidx.room.migration.Migration {
    public Migration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Final, so every subclass goes through the wrapper: Room calls this method, and it forwards
     * to the abstract overload.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        migrate(DatabaseTransaction.wrap(database));
    }

    public abstract void migrate(DatabaseTransaction database);
}
