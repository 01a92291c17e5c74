package app.core;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes the row's position in the list when the view has a position tag.
 */
final class ItemLongClickListener implements View.OnLongClickListener {
    private ChatAdapter adapter;

    ItemLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Not consumed in the layout editor, so the preview never calls the listener.
        if (view.isInEditMode()) {
            return false;
        }
        Integer position = (Integer) view.getTag();
        // The tag holds the position the row had when it was bound. Rows inserted above it since then
        // (a new message) shift it, so the row's position now is taken from the list.
        for (ViewParent parent = view.getParent(); position != null && parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                RecyclerView.ViewHolder row = ((RecyclerView) parent).findContainingViewHolder(view);
                if (row != null && row.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    position = row.getAdapterPosition();
                }
                break;
            }
        }
        // Without an Integer tag nothing is reported, yet the long click is still consumed. A tag
        // of another type makes the cast throw.
        if (this.adapter.listener != null && position != null) {
            this.adapter.listener.onItemLongClick(position.intValue());
        }
        return true;
    }
}
