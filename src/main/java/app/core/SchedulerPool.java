package app.core;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers under the name the code uses. */
public final class SchedulerPool {
    private SchedulerPool() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
