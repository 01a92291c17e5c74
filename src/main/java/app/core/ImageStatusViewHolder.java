/*
 * Shows an image message with a status line and a status icon. bindData sets the icon for a
 * MessageStatus and spins it while sending. showMediaItem loads the image and makes it open
 * ImageViewActivity. setText pushes the image container down before delegating to the base holder,
 * and setTitle does nothing here.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaItem;

public final class ImageStatusViewHolder extends BaseMediaViewHolder implements DataBinder, MediaItemView {

  private TextView messageText;

  private ImageView statusIcon;

  private ImageView mediaImage;

  private LinearLayout container;

  public ImageStatusViewHolder(View itemView) {
    super(itemView);

    messageText = itemView.findViewById(R.id.statusText);
    statusIcon = itemView.findViewById(R.id.status_icon);
    mediaImage = itemView.findViewById(R.id.image_view);
    container = itemView.findViewById(R.id.image_view_container);
  }



  @Override
  public final void setSubtitle(String subtitle) {
    messageText.setText(subtitle);
  }

  @Override
  public final void setTitle(String title) {
  }

  @Override
  public final void bindData(MessageStatus status) {
    statusIcon.setImageResource(status.iconRes);
    // A recycled holder may still be spinning from an earlier SENDING item, so every other status
    // clears the animation.
    if (status == MessageStatus.SENDING) {
      Animation inAnimation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.rotate);
      statusIcon.startAnimation(inAnimation);
    } else {
      statusIcon.clearAnimation();
    }
  }

  @Override
  public final void showMediaItem(MediaItem item) {
    String mediaPath = item.getMediaPath();
    Context context = BongaApplication.getInstance().getApplicationContext();
    loadThumbnail(context, mediaPath).into(mediaImage);
    // The application context is used, so the intent carries FLAG_ACTIVITY_NEW_TASK; each bind
    // replaces the listener with one for the current path.
    mediaImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = ImageViewActivity.createIntent(context, mediaPath, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    });
  }

  /**
   * Sets a 50-pixel top margin on the image container each time text is set, before the base
   * holder shows the text; nothing in this class resets it.
   */
  @Override
  public final void setText(String text) {
    ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin = 50;
    super.setText(text);
  }
}
