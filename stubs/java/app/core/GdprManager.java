package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's {@code GDPR} singleton, named as the app
 * names it). It must be given a context once with {@link #init(Context)} (the application does it, as
 * the library asks) before HomeActivity reads {@link #preferences}; it keeps the answer in the
 * SharedPreferences file "gdpr" under the keys HomeActivity reads, and caches it in
 * {@link #preference}.
 */
public class GdprManager {
    public static GdprManager instance;

    public SharedPreferences preferences;
    public GdprPreference preference;
    public GdprSetupTask<?> setupTask;
    private int appVersion;

    public static GdprManager getInstance() {
        if (instance == null) {
            instance = new GdprManager();
        }
        return instance;
    }

    public GdprManager init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
        try {
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            appVersion = 0;
        }
        return this;
    }

    /** Stores the user's answer and makes it the cached preference. */
    public GdprPreference setConsent(ConsentStatus consent, EeaStatus eeaStatus) {
        GdprPreference p = new GdprPreference(consent, eeaStatus, System.currentTimeMillis(), appVersion);
        if (preferences != null) {
            preferences.edit()
                    .putInt("gdpr_consent", consent.ordinal())
                    .putInt("gdpr_preference_is_in_eea_or_unknown", eeaStatus.ordinal())
                    .putLong("gdpr_preference_date", p.date)
                    .putInt("gdpr_preference_app_version", p.appVersion)
                    .apply();
        }
        preference = p;
        Log.i("GdprStandIn", "consent stored: " + p.logString());
        return p;
    }

    /** Implemented by the screen that asks for consent. */
    public interface Callback {
        void showGdprDialog();

        /** Called after the user answered the dialog. */
        default void onConsentInfoUpdate(GdprPreference preference, boolean isNewState) {
        }
    }
}
