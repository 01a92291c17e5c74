/*
 * Checks that an Rx error with no error consumer is handled by the global handler the app sets up.
 * The thread's uncaught handler is swapped for one that records errors, a failing Single is
 * subscribed, and the old handler is restored in finally. Nothing may be recorded, and a log under
 * the tag read below must carry a throwable whose cause is this same failure instance.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.reactivex.Single;

/** An Rx error no subscriber handles (as the profile's name change leaves one) is logged and reported, not thrown. */
@RunWith(RobolectricTestRunner.class)
public class RxErrorHandlerTest {
    @Test
    public void unhandledRxErrorIsLoggedNotThrown() {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        IllegalStateException failure = new IllegalStateException("users API unreachable");
        try {
            // With only a success consumer, RxJava 2 wraps the error in
            // OnErrorNotImplementedException and passes it to RxJavaPlugins.onError, which is why
            // the log check compares getCause().
            Single.error(failure).subscribe(value -> { });
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue("nothing reaches the thread's uncaught handler: " + uncaught, uncaught.isEmpty());
        assertTrue("the crash reporter stand-in has it", ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.throwable != null && log.throwable.getCause() == failure));
    }
}
