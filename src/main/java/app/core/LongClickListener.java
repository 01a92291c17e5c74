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
            Integer position = positionInList(view, (Integer) view.getTag());
            if (adapter.listener != null && position != null) {
                adapter.listener.onItemLongClick(position);
            }

            return true;
        }

        return false;
    }

    /**
     * The row's position in the list now, for a view tagged with the position its row had when
     * bound (rows inserted above since then, such as a new message, shift it). Null without a tag.
     */
    static Integer positionInList(View view, Integer tagged) {
        for (ViewParent parent = view.getParent(); tagged != null && parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                RecyclerView.ViewHolder row = ((RecyclerView) parent).findContainingViewHolder(view);
                if (row != null && row.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    return row.getAdapterPosition();
                }
                break;
            }
        }
        return tagged;
    }
}
