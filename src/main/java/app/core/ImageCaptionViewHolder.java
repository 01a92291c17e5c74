/*
 * Shows an image message with a caption. The image comes from the media path through
 * loadThumbnail, and the caption comes from setSubtitle. The name view gets its text from
 * onResponse and its colour from onStatus. Tapping the image opens ImageViewActivity on that path,
 * and setTitle does nothing here.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaItem;

public final class ImageCaptionViewHolder extends BaseMediaViewHolder implements StatusListener, MediaItemView {

  private ImageView mediaImage;

  private TextView captionText;

  private LinearLayout container;

  private TextView timeText;

  private ImageView statusIcon;

  public ImageCaptionViewHolder(View itemView) {
    super(itemView);

    this.mediaImage = (ImageView)itemView.findViewById(R.id.caption_image_view);
    this.captionText = (TextView)itemView.findViewById(R.id.caption_text);
    this.container = (LinearLayout)itemView.findViewById(R.id.image_caption_container);
    this.timeText = (TextView)itemView.findViewById(R.id.sender_name);
    this.statusIcon = (ImageView)itemView.findViewById(R.id.caption_status_icon);
  }

  @Override
  public final void onStatus(Integer color) {
    this.timeText.setTextColor(color.intValue());
  }

  @Override
  public final void onResponse(MessageRecord record) {
    // fallbackName is used only when displayName is empty and fallbackName is not; displayName
    // empty and fallbackName "x" shows "x", while both empty leaves displayName.
    boolean useFallback = TextUtils.isEmpty(record.displayName) && !TextUtils.isEmpty(record.fallbackName);
    this.timeText.setText(!useFallback ? record.displayName : record.fallbackName);
  }

  @Override
  public final void setSubtitle(String subtitle) {
    this.captionText.setText(subtitle);
  }

  @Override
  public final void setTitle(String title) {
  }

  @Override
  public final void showMediaItem(MediaItem item) {
    String mediaPath = item.getMediaPath();
    final Context context = BongaApplication.getInstance().getApplicationContext();
    loadThumbnail(context, mediaPath).into(this.mediaImage);
    // Each bind replaces the click listener, so a recycled holder opens the path of its latest
    // item.
    this.mediaImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = ImageViewActivity.createIntent(context, mediaPath, false);
        // The context is the application context, not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    });
  }
}
