package app.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

/**
 * uCrop's {@code UCrop} under the obfuscated name the app uses ({@code dj}), part of the uCrop
 * stand-in: field {@code ॱ} is the crop options bundle, {@code ˊ(Activity)} is start(activity), and
 * {@code dj.if_} is {@code UCrop.Options} with its bundle in field {@code ˋ}.
 */
public class dj extends UCrop {
    public final Bundle ॱ = cropOptionsBundle;

    public dj(Uri source, Uri destination) {
        super(source, destination);
    }

    public final void ˊ(Activity activity) {
        start(activity);
    }

    public static class if_ extends UCrop.Options {
        public final Bundle ˋ = optionBundle;
    }
}
