package app.core;

import android.view.View;

/**
 * A link bubble (sent): the text and the preview (title, description)
 * fetched by LinkMetadataCallable, as the received one.
 */
public final class SentLinkViewHolder extends ReceivedLinkViewHolder {
    public SentLinkViewHolder(View itemView) {
        super(itemView);
    }
}
