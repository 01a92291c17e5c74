package app.core;

import android.view.View;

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
        Integer position = LongClickListener.positionInList(view, (Integer) view.getTag());
        // Without an Integer tag nothing is reported, yet the long click is still consumed. A tag
        // of another type makes the cast throw.
        if (this.adapter.listener != null && position != null) {
            this.adapter.listener.onItemLongClick(position.intValue());
        }
        return true;
    }
}
