package app.core;

import android.os.Handler;
import android.os.Looper;

import com.michaelflisar.gdprdialog.GDPRSetup;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's preparation task, named as the app names
 * it). The library first checks whether the user is in the EEA (telephony, timezone, locale) before
 * asking; the stand-in checks nothing (the EEA status stays UNDEFINED) and asks at once:
 * {@link #execute()} calls the callback's showGdprDialog() on the main thread.
 */
public class GdprSetupTask<T extends GdprManager.Callback> {
    private final T callback;
    private final GDPRSetup setup;
    public final GdprResult result = new GdprResult();

    public GdprSetupTask(T callback, GDPRSetup setup) {
        this.callback = callback;
        this.setup = setup;
    }

    public void execute() {
        result.eeaStatus = EeaStatus.UNDEFINED;
        result.completed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.showGdprDialog();
            }
        });
    }
}
