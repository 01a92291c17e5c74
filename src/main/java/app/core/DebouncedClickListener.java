package app.core;

import android.view.View;

/**
 * Passes a click on to onDebouncedClick only if no click was accepted since the reset posted to
 * the last clicked view ran.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so every instance shares this one flag.
     */
    private static boolean clickAllowed = true;
    private static final Runnable resetTask = () -> clickAllowed = true;

    @Override
    public final void onClick(View view) {
        if (clickAllowed) {
            clickAllowed = false;
            view.post(resetTask);
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
