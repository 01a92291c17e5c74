package app.core;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {
    private ChatAdapter2 adapter;
    public LongClickListener(ChatAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Outside edit mode the long click is always consumed, even with no listener or no
        // position tag.
        if (!view.isInEditMode()) {
            Integer position = (Integer) view.getTag();
            if (adapter.listener != null && position != null) {
                adapter.listener.onItemLongClick(position);
            }

            return true;
        }

        return false;
    }
}
