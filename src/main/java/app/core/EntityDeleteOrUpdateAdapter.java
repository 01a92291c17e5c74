package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's {@link EntityDeletionOrUpdateAdapter}, binding through {@link SqliteStatement} as the DAOs do. */
public abstract class EntityDeleteOrUpdateAdapter<T> extends EntityDeletionOrUpdateAdapter<T> {
    public EntityDeleteOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(SqliteStatement.wrap(statement), entity);
    }

    public abstract void bind(SqliteStatement statement, T entity);
}
