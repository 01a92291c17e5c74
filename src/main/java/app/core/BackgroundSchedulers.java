package app.core;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's background schedulers under the name the code uses. */
public final class BackgroundSchedulers {
    private BackgroundSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    /** A scheduler for CPU-bound work. */
    public static Scheduler worker() {
        return Schedulers.computation();
    }
}
