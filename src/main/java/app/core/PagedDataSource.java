package app.core;

/** A paged source of BongaGroupMessage rows (see MessageListQuery) and the factory the DAO returns. */
public abstract class PagedDataSource<T> extends LimitOffsetDataSource<T> {
    protected PagedDataSource(AppDatabase database, SqlQuery query, String... tables) {
        super(database, query, tables);
    }

    public abstract static class DataSourceFactory<K, V> extends androidx.paging.DataSource.Factory<K, V> {
        public abstract PagedDataSource createDataSource();

        @Override
        @SuppressWarnings("unchecked")
        public final androidx.paging.DataSource<K, V> create() {
            return createDataSource();
        }
    }
}
