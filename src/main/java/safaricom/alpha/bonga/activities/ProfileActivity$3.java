package safaricom.alpha.bonga.activities;

import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import app.core.AnalyticsTracker;
import app.core.BongaApplication;
import app.core.StartStopListener;

/**
 * Listener given to ImageResizer with avatarFile as destination. onStart shows the resized file,
 * starts the upload and records analytics; onStop only shows an unsupported-file toast and starts
 * no upload.
 */
final class ProfileActivity$3 implements StartStopListener {
    private ProfileActivity activity;

    ProfileActivity$3(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The current time changes the second argument so the same path is requested again.
        activity.loadAvatar(
                activity.avatarFile.getAbsolutePath(),
                System.currentTimeMillis());

        activity.uploadAvatar();

        FirebaseAnalytics.getInstance(
                BongaApplication.getInstance().getApplicationContext()
        ).logEvent("update_avatar", null);
        ProfileActivity target = activity;
        Properties properties = new Properties();
        Analytics.with(target).track("Avatar Uploaded from Gallery", properties);
        AnalyticsTracker.trackEvent("USER_ACCESS", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", 1L );
    }

    @Override
    public final void onStop() {
        Toast.makeText(activity, "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
    }
}
