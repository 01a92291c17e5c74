/*
 * Binds a sent file row: a delivery status icon that spins while sending, an upload spinner and
 * retry button, and the file icon, name, size and a thumbnail loaded by display name. Tapping the
 * row opens the file through FileOpenClickListener, which prefers the local copy and falls back to
 * the remote path. Unlike the received row, only UPLOADING shows the spinner.
 */
package app.core;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.MediaItem;

public final class SentFileViewHolder extends BaseMediaViewHolder implements DataBinder, MediaClickView2 {
    /**
     * Package-visible because FileOpenClickListener takes its context from this layout.
     */
    LinearLayout container;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView statusIcon;
    private ImageView fileIcon;
    private ProgressBar loadingBar;
    private TextView nameView;
    private TextView sizeView;
    private Context context;
    private ImageView retryButton;
    private ImageView thumbnailView;

    public SentFileViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = (TextView) view.findViewById(R.id.title_sent);
        subtitleView = (TextView) view.findViewById(R.id.subtitle_sent);
        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        fileIcon = (ImageView) view.findViewById(R.id.icon_file_sent);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar_sent);
        nameView = (TextView) view.findViewById(R.id.path_sent);
        sizeView = (TextView) view.findViewById(R.id.size_sent);
        retryButton = (ImageView) view.findViewById(R.id.retry);
        container = (LinearLayout) view.findViewById(R.id.container_sent);
        thumbnailView = (ImageView) view.findViewById(R.id.file_thumbnail);
    }


    @Override
    public final void setTitle(String str) {
    }

    @Override
    public final void setSubtitle(String str) {
        subtitleView.setText(str);
    }

    @Override
    public final void bindData(MessageStatus messageStatus) {
        // The icon is set for every status, and the spin animation runs only for SENDING. Any
        // other status clears it, so a recycled row does not keep spinning.
        statusIcon.setImageResource(messageStatus.iconRes);
        if (messageStatus == MessageStatus.SENDING) {
            Animation clockwise = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.clockwise);
            statusIcon.startAnimation(clockwise);
        } else {
            statusIcon.clearAnimation();
        }
    }

    @Override
    public final void showMediaItem(MediaItem mediaItem) {
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        retryButton.setVisibility(View.GONE);
        // Retry was hidden just above. RETRY shows it instead of the spinner, UPLOADING shows only
        // the spinner, and any other state, including DOWNLOADING, shows neither.
        if (mediaItem.getStatus() == TransferState.RETRY) {
            loadingBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (mediaItem.getStatus() == TransferState.UPLOADING) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
        // Icon and name come from a non-empty display name. Otherwise they are reset to a generic
        // icon and an empty name.
        if (!TextUtils.isEmpty(mediaItem.getDisplayName())) {
            fileIcon.setImageResource(FileHelper.getFileIconResId(mediaItem.getDisplayName()));
            nameView.setText(mediaItem.getDisplayName());
        } else {
            fileIcon.setImageResource(R.drawable.ic_file_128);
            nameView.setText("");
        }
        sizeView.setText(mediaItem.getFileSize());
        // The thumbnail is fetched by display name. The generic file icon stands in while loading
        // and on failure, and only the decoded, cropped image is cached on disk.
        BongaGlide.with(context)
                .load("https://media-api.example/qa/" + mediaItem.getDisplayName())
                .error(R.drawable.ic_file_128)
                .placeholder(R.drawable.ic_file_128)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(thumbnailView);
        // Built on each bind, so a tap opens this bind's item rather than one the row showed
        // earlier.
        container.setOnClickListener(new FileOpenClickListener(this, mediaItem));
    }

    @Override
    public final void setClickListener(View.OnClickListener onClickListener) {
        // Only the retry button gets the outside listener.
        retryButton.setOnClickListener(onClickListener);
    }
}
