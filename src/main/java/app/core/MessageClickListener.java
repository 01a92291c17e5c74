/*
 * Reports a tap on a media bubble to the adapter's ChatListener, passing the message captured at
 * bind time rather than a list position.
 */
package app.core;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final ExtendedMessageDetails message;

    public MessageClickListener(ChatAdapter adapter, ExtendedMessageDetails message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onMessageClick(this.message);
    }
}
