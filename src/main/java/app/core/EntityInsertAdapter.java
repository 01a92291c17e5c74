package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's {@link EntityInsertionAdapter}, binding through {@link SqliteStatement} as the DAOs do. */
public abstract class EntityInsertAdapter<T> extends EntityInsertionAdapter<T> {
    public EntityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(SqliteStatement.wrap(statement), entity);
    }

    public abstract void bind(SqliteStatement statement, T entity);

    /** Inserts every entity, as Room's insert(Iterable). */
    public final void insertAll(Iterable<? extends T> entities) {
        insert(entities);
    }
}
