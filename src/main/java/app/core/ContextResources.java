/*
 * Gets a drawable from a resource id through ContextCompat, so callers need no API-level checks of
 * their own.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources of a context (ContextCompat).
 */
public final class ContextResources {
    private ContextResources() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
