/*
 * Shows a text message with an optional link preview, plus selection, reply and long-press hooks.
 * setSubtitle fills the message text and setTitle the second name view, while onResponse and
 * onStatus set the sender view's text and colour. bindLinkMetadata shows the preview's title,
 * description and image when metadata is present, and hides the whole preview when it is null.
 * setChecked toggles selectionView, and setEnabled toggles replyView, the same view that takes the
 * setClickListener2 listener.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public final class LinkViewHolder extends BaseMediaViewHolder implements StatusListener, ToggleView, EnabledView, ClickableView, LongClickView, LinkMetadataView {

  private Context context;

  private TextView titleText;

  private TextView subtitleText;

  private TextView messageText;

  private LinearLayout container;

  private ImageView linkImage;

  private View replyView;

  private View selectionView;

  private View longPressView;

  private TextView linkTitleText;

  private TextView linkDescriptionText;

  private ImageView linkImageView;

  private View linkContainer;

  public LinkViewHolder(View itemView) {
    super(itemView);

    // The item view's context is kept for the Glide loads in bindLinkMetadata.
    this.context = itemView.getContext();
    this.titleText = (TextView)itemView.findViewById(R.id.sender_name);
    this.subtitleText = (TextView)itemView.findViewById(R.id.name);
    this.messageText = (TextView)itemView.findViewById(R.id.caption_text);
    this.container = (LinearLayout)itemView.findViewById(R.id.image_caption_container);
    this.linkImage = (ImageView)itemView.findViewById(R.id.caption_status_icon);
    this.replyView = itemView.findViewById(R.id.checkbox);
    this.selectionView = itemView.findViewById(R.id.reply_view);
    this.longPressView = itemView.findViewById(R.id.long_press_view);
    this.linkTitleText = (TextView)itemView.findViewById(R.id.link_title);
    this.linkDescriptionText = (TextView)itemView.findViewById(R.id.link_description);
    this.linkImageView = (ImageView)itemView.findViewById(R.id.link_image);
    this.linkContainer = itemView.findViewById(R.id.link_container);
  }

  @Override
  public final void setChecked(Boolean checked) {
    // checked must not be null, since it is unboxed to choose the visibility.
    this.selectionView.setVisibility(!checked ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void onStatus(Integer color) {
    this.titleText.setTextColor(color);
  }

  @Override
  public final void setSubtitle(String subtitle) {
    this.messageText.setText(subtitle);
  }

  @Override
  public final void setTitle(String title) {
    this.subtitleText.setText(title);
  }

  @Override
  public final void setEnabled(Boolean enabled) {
    // enabled is unboxed as well, so null is not accepted.
    if (enabled) {
      this.replyView.setVisibility(View.VISIBLE);
    } else {
      this.replyView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onResponse(MessageRecord record) {
    // fallbackName wins only when displayName is empty and fallbackName is not; when both are
    // empty the view gets displayName.
    boolean useFallback = TextUtils.isEmpty(record.displayName) && !TextUtils.isEmpty(record.fallbackName);
    this.titleText.setText(!useFallback ? record.displayName : record.fallbackName);
  }

  @Override
  public final void setClickListener2(View.OnClickListener listener) {
    this.replyView.setOnClickListener(listener);
  }

  @Override
  public final void bindLinkMetadata(LinkMetadata metadata) {
    // Null metadata hides only the container, so title, description and image from an earlier bind
    // stay set behind it until the next non-null bind overwrites them.
    if (metadata != null) {
      this.linkContainer.setVisibility(View.VISIBLE);
      this.linkTitleText.setText(metadata.getTitle());
      this.linkTitleText.setVisibility(View.VISIBLE);
      this.linkDescriptionText.setText(metadata.getDescription());
      this.linkDescriptionText.setVisibility(View.VISIBLE);
      // Without an image URL, any earlier load is cleared and the image view is hidden.
      if (!TextUtils.isEmpty(metadata.getImage())) {
        // The placeholder shows while the image loads, and the view is made visible again in case
        // an earlier bind without an image hid it.
        BongaGlide.with(this.context).load(metadata.getImage()).placeholder(R.drawable.placeholderbhappy).into(this.linkImageView);
        this.linkImageView.setVisibility(View.VISIBLE);
      } else {
        BongaGlide.with(this.context).clear(this.linkImageView);
        this.linkImageView.setVisibility(View.GONE);
      }
    } else {
      this.linkContainer.setVisibility(View.GONE);
    }

  }

  @Override
  public final void setLongClickListener(View.OnLongClickListener listener) {
    // Both views are tagged with the adapter position read at this call, so the long-click
    // listener can tell the row from the view it receives; both views share the one listener.
    int position = this.getAdapterPosition();
    this.longPressView.setTag(position);
    position = this.getAdapterPosition();
    this.container.setTag(position);
    this.longPressView.setOnLongClickListener(listener);
    this.container.setOnLongClickListener(listener);
  }
}
