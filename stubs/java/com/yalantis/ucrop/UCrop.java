package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for uCrop's {@code UCrop} (the image cropper; the app reaches it under the obfuscated
 * name {@code app.core.dj}, its options as {@code dj.if_}). It crops nothing:
 * {@link #start(Activity)} opens {@link UCropActivity}, which copies the picked image to the
 * destination Uri and returns it as the crop result (request code {@link #REQUEST_CROP}, extra
 * {@link #EXTRA_OUTPUT_URI}), or {@link #RESULT_ERROR} with {@link #EXTRA_ERROR} when the copy fails.
 * The option keys (aspect ratio, toolbar colour, …) are accepted and ignored.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    /** The extras handed to the crop screen (the library's crop options bundle). */
    protected final Bundle cropOptionsBundle = new Bundle();

    public UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** Opens the crop screen; its result comes back to the activity with request code 69. */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(cropOptionsBundle);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The crop options (keys "com.yalantis.ucrop.*"); the stand-in ignores them. */
    public static class Options {
        protected final Bundle optionBundle = new Bundle();
    }
}
