/*
 * Click handler that passes the message captured at bind time to the listener's onMessageResend;
 * the adapter attaches it to media rows of the second click type.
 */
package app.core;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {
    private final DirectChatAdapter adapter;
    private final MessageDetails message;

    public ResendClickListener(DirectChatAdapter adapter, MessageDetails message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onMessageResend(message);
    }
}
