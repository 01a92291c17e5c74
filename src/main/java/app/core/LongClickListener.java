package app.core;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

final class LongClickListener implements View.OnLongClickListener {
    private DirectChatAdapter adapter;
    public LongClickListener(DirectChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Outside edit mode the long click is always consumed, even with no listener or no
        // position tag.
        if (!view.isInEditMode()) {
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
            if (adapter.listener != null && position != null) {
                adapter.listener.onItemLongClick(position);
            }

            return true;
        }

        return false;
    }
}
