/*
 * Forwards a row tap to the adapter's ChatListener with the holder's adapter position, read at tap
 * time so that moves after binding are followed. Does nothing when no listener is set.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemClickListener implements View.OnClickListener {
    private ChatAdapter adapter;
    private RecyclerView.ViewHolder holder;

    ItemClickListener(ChatAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
        }
    }
}
