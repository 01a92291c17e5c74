package core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Camera intents: Capture asks a camera app for a full-size photo written to the given uri.
 */
public final class CameraIntents {
    private CameraIntents() {
    }

    public static final class Capture {
        private Capture() {
        }

        public static Intent createIntent(Context context, Uri output) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }
    }
}
