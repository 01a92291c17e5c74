/*
 * Click listener for one chat row that, when clicked, passes the captured adapter, message and row
 * position to DirectChatAdapter.declineRequest, so each row carries its own handler.
 */
package app.core;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
    private final DirectChatAdapter chatAdapter;
    private final MessageDetails message;
    private final int position;

    public ClickHandler(DirectChatAdapter chatAdapter2, MessageDetails messageDetails, int i) {
        this.chatAdapter = chatAdapter2;
        this.message = messageDetails;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DirectChatAdapter.declineRequest(this.chatAdapter, this.message, this.position);
    }
}
