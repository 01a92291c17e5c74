package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/**
 * A link bubble (received): the text and the preview (title, description)
 * fetched by LinkMetadataCallable; a tap opens the link through ChatAdapter2's click handler.
 */
public class LinkViewHolder3 extends ChatBubbleHolder implements LinkMetadataView, ClickableTarget {
    private final TextView titleView;
    private final TextView descriptionView;
    private final View target;

    public LinkViewHolder3(View itemView) {
        super(itemView, R.id.status_text);
        titleView = itemView.findViewById(R.id.imdl_link_title);
        descriptionView = itemView.findViewById(R.id.imdl_link_caption);
        View click = itemView.findViewById(R.id.click_target);
        target = click != null ? click : bubble;
    }

    @Override
    public void bindLinkMetadata(LinkMetadata linkMetadata) {
        show(titleView, linkMetadata == null ? null : linkMetadata.getTitle());
        show(descriptionView, linkMetadata == null ? null : linkMetadata.getDescription());
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        target.setOnClickListener(onClickListener);
    }
}
