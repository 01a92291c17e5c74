package app.core;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/** Room's RxRoom.createFlowable under the name WalletDaoImpl uses (see {@link LiveQueryHelper}). */
public final class ObservableQuery {
    private ObservableQuery() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        return LiveQueryHelper.create(database, tableNames, callable);
    }
}
