package app.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

/**
 * uCrop's {@code UCrop} under the second name the app uses ({@code ImageCropper}, in
 * ProfileRegistrationFragment), part of the uCrop stand-in: {@code extras} is the crop options
 * bundle, {@code Options.bundle} the options bundle.
 */
public class ImageCropper extends UCrop {
    public final Bundle extras = cropOptionsBundle;

    public ImageCropper(Uri source, Uri destination) {
        super(source, destination);
    }

    public static class Options extends UCrop.Options {
        public final Bundle bundle = optionBundle;
    }
}
