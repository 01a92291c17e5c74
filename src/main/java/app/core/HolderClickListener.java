/*
 * Row click handler that reports the holder's adapter position, read at click time, to
 * onItemClick; it ignores money request rows and does nothing when there is no listener.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class HolderClickListener implements View.OnClickListener {
    private final DirectChatAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public HolderClickListener(DirectChatAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && !(holder instanceof RequestMoneyHolder)) {
            adapter.listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
