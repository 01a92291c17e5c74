package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that only inflates the layout passed to {@link #newInstance(int)}.
 */
public final class LayoutResFragment extends Fragment {
    /**
     * Stays 0 when the arguments lack the key; the value is reloaded from the arguments each time
     * onCreate runs.
     */
    private int layoutResId;

    /**
     * Creates a new instance of {@link LayoutResFragment} fragment.
     *
     * @param layoutRes layout id for inflation of main view
     * @return new fragment instance
     */
    public static LayoutResFragment newInstance(int layoutRes) {
        LayoutResFragment fragment = new LayoutResFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate; the arguments bundle is kept when the
        // fragment is recreated, a plain field is not.
        args.putInt("layoutResId", layoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false);
    }
}
