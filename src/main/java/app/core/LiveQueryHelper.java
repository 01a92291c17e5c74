package app.core;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Room's RxRoom.createFlowable (room-rxjava2): a Flowable that runs the query on the database's query
 * executor when subscribed and again each time one of the tables changes. A query giving null
 * emits nothing for that change.
 */
public final class LiveQueryHelper {
    private static final Object NOTHING = new Object();

    private LiveQueryHelper() {
    }

    public static <T> Flowable<T> create(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        return changes(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(change -> maybe);
    }

    /** The same live query; MessageDao's paged conversation view reads it as a stream. */
    public static <T> Flowable<T> createLiveData(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        return create(database, tableNames, callable);
    }

    private static Flowable<Object> changes(final RoomDatabase database, final String... tableNames) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
    }
}
