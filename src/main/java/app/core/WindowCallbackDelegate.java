package app.core;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * Window callback that hands every call on to the callback it wraps (AppCompat's WindowCallbackWrapper).
 */
public class WindowCallbackDelegate extends WindowCallbackWrapper {
    public WindowCallbackDelegate(Window.Callback callback) {
        super(callback);
    }
}
