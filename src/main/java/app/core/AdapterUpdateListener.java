/*
 * Passes every ListUpdateCallback event, unchanged and in order, to an AdapterListUpdateCallback,
 * which turns it into the matching notifyItem call on the adapter given at construction.
 */
package app.core;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dispatches list diff results to an adapter (AdapterListUpdateCallback).
 */
public final class AdapterUpdateListener implements ListUpdateCallback {
    private final AdapterListUpdateCallback callback;

    public AdapterUpdateListener(RecyclerView.Adapter adapter) {
        // Bound to one adapter for the listener's whole life.
        this.callback = new AdapterListUpdateCallback(adapter);
    }

    @Override
    public void onInserted(int position, int count) {
        callback.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        callback.onRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        callback.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // A null payload is passed on as well, which makes the adapter rebind those rows in full.
        callback.onChanged(position, count, payload);
    }
}
