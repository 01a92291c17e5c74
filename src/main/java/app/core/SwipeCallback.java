package app.core;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a chat row to the right to reply to it: the row springs back and the listener gets its
 * position.
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final ResultCodeListener listener;

    public SwipeCallback(Context context, ResultCodeListener listener) {
        super(0, ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            // The row is not removed: it is drawn again in place.
            adapter.notifyItemChanged(position);
        }
        listener.onResultCode(position);
    }
}
