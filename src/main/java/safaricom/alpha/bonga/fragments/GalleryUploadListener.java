/*
 * Responds to the two outcomes of saving a picked avatar. On start it shows the fragment's
 * avatarFile in the profile image, logs a gallery-upload event to both analytics sinks, and then
 * passes the file to the fragment's listener. On stop it only shows a toast saying the file is not
 * supported. It relies on the fragment's avatarFile and listener, which are set in the fragment's
 * onAttach.
 */
package safaricom.alpha.bonga.fragments;

import android.widget.Toast;

import app.core.AnalyticsTracker;
import app.core.EventLogger;
import app.core.EventParams;
import androidx.fragment.app.FragmentActivity;
import app.core.StartStopListener;

public final class GalleryUploadListener implements StartStopListener {
    private ProfileRegistrationFragment fragment;

    public GalleryUploadListener(ProfileRegistrationFragment profileRegistrationFragmentArg) {
        fragment = profileRegistrationFragmentArg;
    }

    @Override
    public final void onStart() {
        fragment.loadAvatar(fragment.avatarFile.getAbsolutePath());
        FragmentActivity activity = fragment.getActivity();
        EventParams params = new EventParams();
        EventLogger.getInstance(activity).logEvent("Avatar Uploaded from Gallery", params);
        AnalyticsTracker.trackEvent("USER_ACCESS", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", 1L);
        // The listener is told last, after the avatar is displayed and both events are logged.
        fragment.listener.onAvatarFileSaved(fragment.avatarFile);
    }

    @Override
    public final void onStop() {
        Toast.makeText(fragment.getActivity(), "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
    }
}
