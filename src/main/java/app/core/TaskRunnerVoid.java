/*
 * Shared stateless RxJava Action whose run calls BongaApplication.releaseSession.
 */
package app.core;
import io.reactivex.functions.Action;

final class TaskRunnerVoid implements Action {
    public static final TaskRunnerVoid INSTANCE;

    static {
        INSTANCE = new TaskRunnerVoid();
    }

    public TaskRunnerVoid() {
    }

    @Override
    public final void run() {
        BongaApplication.releaseSession();
    }
}
