package app.core;

/** A paged source of BongaMessage rows (see MessageDataSource) and the factory the DAO returns. */
public abstract class PageSource<T> extends LimitOffsetDataSource<T> {
    protected PageSource(AppDatabase database, SqlQuery query, String... tables) {
        super(database, query, tables);
    }

    public abstract static class Factory<K, V> extends androidx.paging.DataSource.Factory<K, V> {
    }
}
