package app.core;

import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * What the device offers for fingerprint sign-in: the API level, the sensor and enrolled fingers.
 */
public class FingerprintApi {
    public final boolean apiSupported = Build.VERSION.SDK_INT >= 23;
    final FingerprintManagerCompat manager;

    public FingerprintApi(Context context) {
        this.manager = FingerprintManagerCompat.from(context);
    }

    public boolean isHardwareDetected() {
        return apiSupported && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return apiSupported && manager.hasEnrolledFingerprints();
    }
}
