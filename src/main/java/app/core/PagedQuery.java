package app.core;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the rows a paged Room query gives (a DataSource.Factory) as one list, as Room's paging streams
 * them: read on the subscribing thread, then again each time the query's tables change (Room
 * invalidates the data source, and a new one is read).
 */
public final class PagedQuery {
    private static final int PAGE = 500;

    private PagedQuery() {
    }

    public static <K, V> Observable<List<V>> toObservable(DataSource.Factory<K, V> factory) {
        return Observable.<List<V>>create(emitter -> {
            final DataSource.InvalidatedCallback[] next = new DataSource.InvalidatedCallback[1];
            final DataSource<?, ?>[] current = new DataSource<?, ?>[1];
            next[0] = () -> {
                if (emitter.isDisposed()) return;
                // The source is held while it is read: Room's invalidation observer on it is weak.
                DataSource<K, V> source = factory.create();
                current[0] = source;
                source.addInvalidatedCallback(next[0]);
                emitter.onNext(load(source));
            };
            emitter.setCancellable(() -> {
                if (current[0] != null) current[0].removeInvalidatedCallback(next[0]);
            });
            next[0].onInvalidated();
        }).serialize();
    }

    public static <K, V> List<V> load(DataSource.Factory<K, V> factory) {
        return load(factory.create());
    }

    private static <K, V> List<V> load(DataSource<K, V> source) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE)
                .setInitialLoadSizeHint(PAGE)
                .setEnablePlaceholders(false)
                .build();
        PagedList<V> list = new PagedList.Builder<>(source, config)
                .setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run)
                .build();
        int size;
        do {
            size = list.size();
            if (size > 0) list.loadAround(size - 1);
        } while (list.size() > size);
        return list.snapshot();
    }
}
