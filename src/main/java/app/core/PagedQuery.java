package app.core;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the rows a paged Room query gives (a DataSource.Factory) as one list, read on the subscribing
 * thread each time it is subscribed.
 */
public final class PagedQuery {
    private static final int PAGE = 500;

    private PagedQuery() {
    }

    public static <K, V> Observable<List<V>> toObservable(DataSource.Factory<K, V> factory) {
        return Observable.fromCallable(() -> load(factory));
    }

    public static <K, V> List<V> load(DataSource.Factory<K, V> factory) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE)
                .setInitialLoadSizeHint(PAGE)
                .setEnablePlaceholders(false)
                .build();
        PagedList<V> list = new PagedList.Builder<>(factory.create(), config)
                .setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run)
                .build();
        return list.snapshot();
    }
}
