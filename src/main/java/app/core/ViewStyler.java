/*
 * Returns the fragment's ViewModelProvider built with the given factory, passing straight through
 * to ViewModelProviders.of; holds no state.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

/** The view model provider of a fragment (ViewModelProviders.of). */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static ViewModelProvider of(Fragment fragment, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(fragment, factory);
    }
}
