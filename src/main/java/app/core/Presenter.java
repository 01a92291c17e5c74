package app.core;

import android.app.Activity;

/**
 * Hands a click on to the listener given with it (the notifications screen's action button).
 */
public class Presenter {

    /** What a click does. */
    public interface Listener {
        void onClick(Activity activity);
    }

    public static void handleClick(Presenter presenter, Activity activity, Listener listener) {
        if (listener != null) {
            listener.onClick(activity);
        }
    }
}
