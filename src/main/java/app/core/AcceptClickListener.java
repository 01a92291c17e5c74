/*
 * Accepts a money request when its button is tapped. It passes the message's amount field to the
 * listener's onMessageStatusChanged and sets the request metadata to ACCEPTED. It then stores that
 * metadata on the message as JSON, saves the row on the disk executor and redraws the position
 * captured at bind time.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;

final class AcceptClickListener implements View.OnClickListener {
    private final DirectChatAdapter adapter;
    private final MessageDetails message;
    private final int position;

    public AcceptClickListener(DirectChatAdapter adapter, MessageDetails message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String chatId = message.amount;
        adapter.listener.onMessageStatusChanged(chatId);

        // A message with no request metadata gets a new one, so the accepted status is still
        // saved.
        RequestMoneyMetadata metadata = message.getMetadata(RequestMoneyMetadata.class);
        if (metadata == null)
            metadata = new RequestMoneyMetadata();

        metadata.setStatus(RequestMoneyMetadata.Status.ACCEPTED);
        String json = null;
        if (metadata != null)
            json = new AdapterRegistry().toJson(metadata);

        message.metadata = json;

        adapter.executors.diskIO.execute(() -> adapter.database.getGroupMessageDao().update(message));
        adapter.notifyItemChanged(position);
    }
}
