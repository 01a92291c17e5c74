/*
 * Shows a media message during upload. bindData sets and spins the status icon. showMediaItem
 * shows a retry icon or a progress bar by TransferState and loads a thumbnail from the local file
 * or the remote path. The click setters wire the retry icon, the selection view and long presses,
 * while setChecked toggles replyView and setEnabled toggles selectionView, which also takes the
 * setClickListener2 listener.
 */
package app.core;

import app.core.Validation.AmountFormatter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaItem;

public final class UploadingMediaViewHolder extends BaseMediaViewHolder implements LongClickView, ClickableView, EnabledView, DataBinder, MediaClickView2, ToggleView {

  private Context context;

  private TextView timeText;

  private TextView messageText;

  private ImageView mediaImage;

  private ImageView thumbnailImage;

  private ProgressBar progressBar;

  private LinearLayout container;

  private ImageView retryIcon;

  private View replyView;

  private View selectionView;

  public UploadingMediaViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    this.timeText = (TextView)itemView.findViewById(R.id.time);
    this.messageText = (TextView)itemView.findViewById(R.id.statusText);
    this.mediaImage = (ImageView)itemView.findViewById(R.id.status_icon);
    this.thumbnailImage = (ImageView)itemView.findViewById(R.id.image_view);
    this.progressBar = (ProgressBar)itemView.findViewById(R.id.uploading_progress_bar);
    this.container = (LinearLayout)itemView.findViewById(R.id.image_view_container);
    this.retryIcon = (ImageView)itemView.findViewById(R.id.retry_icon);
    this.replyView = itemView.findViewById(R.id.reply_view);
    this.selectionView = itemView.findViewById(R.id.checkbox);
    // The progress bar and retry icon start hidden until showMediaItem sees an UPLOADING or RETRY
    // state.
    this.progressBar.setVisibility(View.GONE);
    this.retryIcon.setVisibility(View.GONE);
  }

  @Override
  public final void bindData(MessageStatus status) {
    this.mediaImage.setImageResource(status.iconRes);
    // Any status other than SENDING clears an animation left over from a recycled holder.
    if (status == MessageStatus.SENDING) {
      Animation animation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.rotate);
      this.mediaImage.startAnimation(animation);
    } else {
      this.mediaImage.clearAnimation();
    }
  }

  @Override
  public final void setChecked(Boolean checked) {
    this.replyView.setVisibility(!checked ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void setEnabled(Boolean enabled) {
    if (enabled) {
      this.selectionView.setVisibility(View.VISIBLE);
    } else {
      this.selectionView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void setTitle(String title) {
    this.timeText.setText(title);
  }

  @Override
  public final void setLongClickListener(View.OnLongClickListener listener) {
    // The container is tagged with the adapter position at the time listeners are set;
    // selectionView gets the same listener but no tag.
    this.container.setTag(getAdapterPosition());
    this.container.setOnLongClickListener(listener);
    this.selectionView.setOnLongClickListener(listener);
  }

  @Override
  public final void setSubtitle(String subtitle) {
    this.messageText.setText(subtitle);
  }

  @Override
  public final void showMediaItem(MediaItem item) {
    TransferState transferState = item.getStatus();
    Uri uri = null;
    // A non-empty local path takes priority: if that file no longer exists, uri stays null and the
    // remote path is not tried. Only when the local path is empty does the remote path become a
    // Uri through AmountFormatter.toUri.
    if (!TextUtils.isEmpty(item.getMediaLocalPath())) {
      File file = new File(item.getMediaLocalPath());
      if (file.exists()) {
        uri = Uri.fromFile(file);
      }
    } else if (!TextUtils.isEmpty(item.getMediaPath())) {
      uri = AmountFormatter.toUri(item.getMediaPath());
    }
    // Retry and progress are separate checks, so RETRY shows only the retry icon, UPLOADING only
    // the progress bar, and any other state hides both.
    if (transferState == TransferState.RETRY) {
      this.retryIcon.setVisibility(View.VISIBLE);
    } else {
      this.retryIcon.setVisibility(View.GONE);
    }

    if (transferState == TransferState.UPLOADING) {
      this.progressBar.setVisibility(View.VISIBLE);
    } else {
      this.progressBar.setVisibility(View.GONE);
    }

    // When uri is null, the thumbnail shows the placeholder and has no click listener.
    if (uri == null) {
      BongaGlide.with(this.context).clear(this.thumbnailImage);
      this.thumbnailImage.setImageResource(R.drawable.placeholderbhappy);
      this.thumbnailImage.setOnClickListener(null);
    } else {
      // One drawable serves as both placeholder and error image, and the image is sized to the
      // image_view_size dimension in both directions and centre-cropped to it.
      int resId = R.drawable.placeholderbhappy;
      BongaGlide.with(this.context)
          .load(uri)
          .placeholder(resId)
          .error(resId)
          .override(this.context.getResources().getDimensionPixelSize(R.dimen.image_view_size),
              this.context.getResources().getDimensionPixelSize(R.dimen.image_view_size))
          .centerCrop()
          .diskCacheStrategy(CacheStrategy.DEFAULT)
          .into(this.thumbnailImage);

      // The string form of the uri is captured for the click, so the viewer opens whichever source
      // was chosen above, local file or remote path.
      String uriString = uri.toString();
      this.thumbnailImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Intent intent = ImageViewActivity.createIntent(context, uriString, false);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      });
    }
  }

  @Override
  public final void setClickListener2(View.OnClickListener listener) {
    this.selectionView.setOnClickListener(listener);
  }

  @Override
  public final void setClickListener(View.OnClickListener listener) {
    // The retry icon is the only view that takes this listener.
    this.retryIcon.setOnClickListener(listener);
  }

  /**
   * Only delegates to the base holder; unlike ImageStatusViewHolder, it leaves the container
   * margin unchanged.
   */
  @Override
  public final void setText(String text) {
    super.setText(text);
  }
}
