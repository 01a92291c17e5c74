/*
 * Click handler that hands the message captured at bind time to the adapter listener's
 * onMessageDelete, leaving the delete itself to that listener.
 */
package app.core;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    private final DirectChatAdapter adapter;
    private final MessageDetails message;

    public DeleteClickListener(DirectChatAdapter adapter, MessageDetails message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onMessageDelete(message);
    }
}
