package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents the screens start.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static final class Camera {
        private Camera() {
        }

        /**
         * A still-image capture writing to the given (FileProvider) URI, with write access granted.
         */
        public static Intent captureIntent(Context context, Uri output) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (output != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return intent;
        }
    }
}
