package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/**
 * A link bubble (received): the text and the preview (title, description)
 * fetched by LinkMetadataCallable. It takes no DirectChatAdapter click handler: that handler declines a money request.
 */
public class ReceivedLinkViewHolder extends ChatBubbleHolder implements LinkMetadataView {
    private final TextView titleView;
    private final TextView descriptionView;

    public ReceivedLinkViewHolder(View itemView) {
        super(itemView, R.id.status_text);
        titleView = itemView.findViewById(R.id.imdl_link_title);
        descriptionView = itemView.findViewById(R.id.imdl_link_caption);
    }

    @Override
    public void bindLinkMetadata(LinkMetadata linkMetadata) {
        show(titleView, linkMetadata == null ? null : linkMetadata.getTitle());
        show(descriptionView, linkMetadata == null ? null : linkMetadata.getDescription());
    }
}
