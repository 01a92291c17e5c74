package app.core;

import android.view.View;

/**
 * A link bubble (sent): the text and the preview (title, description)
 * fetched by LinkMetadataCallable, as the received one.
 */
public final class LinkViewHolder4 extends LinkViewHolder3 {
    public LinkViewHolder4(View itemView) {
        super(itemView);
    }
}
