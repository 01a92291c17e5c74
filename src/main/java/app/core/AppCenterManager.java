/*
 * getInstance lazily creates one manager, and start hands the secret and modules to App Center
 * only while it is not yet configured, so later calls do nothing.
 */
package app.core;

import android.app.Application;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.AppCenterService;

/**
 * Starts App Center once for the process with the given app secret and modules.
 */
public final class AppCenterManager {

    private static AppCenterManager instance;

    public static synchronized AppCenterManager getInstance() {
        if (instance == null) {
            instance = new AppCenterManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void start(Application application, String appSecret, Class[] services) {
        if (!AppCenter.isConfigured()) {
            // The cast checks nothing at run time; each array element must be an App Center
            // service class.
            AppCenter.start(application, appSecret, (Class<? extends AppCenterService>[]) services);
        }
    }
}
