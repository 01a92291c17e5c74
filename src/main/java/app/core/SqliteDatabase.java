package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The writable connection as the DAOs name it ({@code database.openHelper.getWritableDatabase()}). */
public final class SqliteDatabase extends DatabaseTransaction {
    SqliteDatabase(SupportSQLiteDatabase delegate) {
        super(delegate);
    }
}
