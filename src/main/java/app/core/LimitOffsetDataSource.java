package app.core;

/**
 * Room's paging source over one query ({@link androidx.room.paging.LimitOffsetDataSource}): it counts
 * the query's rows, reads pages with LIMIT/OFFSET and is invalidated when one of its tables changes.
 */
public abstract class LimitOffsetDataSource<T> extends androidx.room.paging.LimitOffsetDataSource<T> {
    protected LimitOffsetDataSource(AppDatabase database, SqlQuery query, String... tables) {
        super(database, query, false, tables);
    }
}
