/*
 * Click handler that passes its owning ChatAdapter and the item captured when it was made to the
 * static ChatAdapter.handleItemClick on every tap.
 */
package app.core;

import android.view.View;

final class MessageItemClickListener implements View.OnClickListener {
    private final ChatAdapter owner;
    private final ExtendedMessageDetails item;

    public MessageItemClickListener(ChatAdapter owner, ExtendedMessageDetails item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ChatAdapter.handleItemClick(owner, item);
    }
}
