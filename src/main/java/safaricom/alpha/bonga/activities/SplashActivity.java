/*
 * Shows the splash layout, starts App Center with analytics and crash reporting, schedules a
 * SplashRunnable on the splash container and starts a contact sync. navigateNext picks the next
 * screen: the home screen when ChatClickListener reports a client key, the profile screen
 * otherwise. In both cases it finishes the splash so Back does not return to it.
 */
package safaricom.alpha.bonga.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.core.AppCenterManager;
import app.core.BongaApplication;
import app.core.ChatClickListener;
import app.core.ProfileController;
import app.core.Logger2;
import app.core.SplashRunnable;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.R;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before the SplashRunnable posted in onCreate runs.
     */
    private final int delayMillis = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("onCreate");

        setContentView(R.layout.activity_splash);

        start(getApplication()); //Start AppCenter

        SplashRunnable splashRunnable = new SplashRunnable(this);
        View splashView = findViewById(R.id.splashContainer);
        // Posting through the view runs the runnable on the main thread after the delay, once the
        // layout has been set.
        splashView.postDelayed(splashRunnable, delayMillis);

        BongaApplication.getInstance().performContactsSync(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void start(Application application){
        AppCenterManager appCenterManager = AppCenterManager.getInstance();
        appCenterManager.start(application, "APPCENTER_APP_SECRET", new Class[]{Analytics.class, Crashes.class});
    }

    public static void navigateNext(SplashActivity splashActivity) {
        if (ChatClickListener.hasClientKey()) {
            splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
            splashActivity.finish();
        } else {
            Intent intent = new Intent();
            // Built with the application context rather than the activity itself.
            intent.setClass(splashActivity.getApplicationContext(), ProfileController.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        }
    }
}
