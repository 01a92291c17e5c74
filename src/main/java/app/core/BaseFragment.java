package app.core;

import android.view.View;

/**
 * Base of the app's list fragments: the same subscription handling as DisposableBindingFragment,
 * plus the inflated root view, which releaseMedia binds from.
 */
public abstract class BaseFragment extends DisposableBindingFragment {
    protected View view;

    /** Whether the fragment is playing media now. */
    public abstract boolean isPlaying();

    /** Binds the fragment's views from {@link #view}. */
    protected abstract void releaseMedia();
}
