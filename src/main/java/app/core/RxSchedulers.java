package app.core;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** RxJava's Schedulers under the name the code uses. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    /** A scheduler for CPU-bound work. */
    public static Scheduler background() {
        return Schedulers.computation();
    }

    public static Scheduler from(Executor executor) {
        return Schedulers.from(executor);
    }
}
