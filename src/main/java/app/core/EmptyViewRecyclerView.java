/*
 * Recycler view that trades visibility with a separate empty view: when the adapter has no items,
 * the empty view shows and the list is hidden, and otherwise the reverse. An observer on the
 * current adapter repeats the check after changes, inserts and removes. Setting the adapter or the
 * empty view checks at once. Nothing is toggled until both an empty view and an adapter exist.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewRecyclerView extends RecyclerView {
    /**
     * Moves and item changes keep the item count, so only these three callbacks trigger a
     * re-check.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public final void onChanged() {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };
    private View emptyView;

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Shows the empty view instead of the list while the adapter has no items.
    final void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean essEmpty = true;
            boolean oldEssEmpty;
            if (getAdapter().getItemCount() == 0) {
                oldEssEmpty = true;
            } else {
                oldEssEmpty = false;
            }
            View view = emptyView;
            if (!oldEssEmpty) {
                essEmpty = false;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two views shows.
            view.setVisibility(essEmpty ? 0 : 8);
            setVisibility(essEmpty ? 8 : 0);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        AdapterDataObserver observer = this.adapterObserver;
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from toggling this view.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }
}
