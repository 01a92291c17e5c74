package app.core;
import jp.wasabeef.glide.transformations.BlurTransformation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.models.MediaItem;

import tcking.github.com.giraffeplayer2.VideoInfo;
import safaricom.alpha.bonga.R;

/**
 * Chat row for a video message. It shows a blurred local thumbnail, upload progress or a retry
 * button, and plays the local file when the thumbnail is tapped.
 */
public final class VideoMediaViewHolder extends BaseMediaViewHolder implements DataBinder, MediaClickView2 {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView statusIcon;
    private ImageView thumbnailView;
    private ImageView retryButton;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private Context context;

    public VideoMediaViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.statusText);
        statusIcon = itemView.findViewById(R.id.statusIcon);
        thumbnailView = itemView.findViewById(R.id.imageNetwork);
        progressBar = itemView.findViewById(R.id.progressBar);
        retryButton = itemView.findViewById(R.id.retry);
        contentLayout = itemView.findViewById(R.id.chatItemContainer);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }


    @Override
    public void bindData(MessageStatus status) {

        // The rotate animation runs only while the status is SENDING. Any other status clears it,
        // so a reused row does not keep spinning from an earlier bind.
        statusIcon.setImageResource(status.iconRes);
        if (status== MessageStatus.SENDING){
            Animation rotation = AnimationUtils.loadAnimation( BongaApplication.getInstance(), R.anim.rotate);
            statusIcon.startAnimation(rotation);
        }else {
            statusIcon.clearAnimation();
        }
    }

    @Override
    public void showMediaItem(final MediaItem item) {
        String mediaLocalThumbPath = item.getMediaLocalThumbPath();

        // Retry is hidden first so that only the RETRY branch shows it. The progress bar shows
        // only while UPLOADING and is hidden in every other state.
        retryButton.setVisibility(View.GONE);
        if (item.getStatus() == TransferState.RETRY ) {
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if ((item.getStatus() == TransferState.UPLOADING )) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // An empty or null thumbnail path makes no image request; the view shows the placeholder.
        if (!TextUtils.isEmpty(mediaLocalThumbPath)) {
            BongaGlide.with(context).asBitmap().thumbnailString(mediaLocalThumbPath).applyOptionsBase(GlideRequestOptions.withTransformation(new BlurTransformation(25,3)))
                    .setPlaceholderResId(R.drawable.fragment_placeholder)
                    .setRequestOptions(CacheStrategy.DEFAULT)
                    .setErrorResId(R.drawable.fragment_placeholder)
                    .into(thumbnailView);
        } else {
            BongaGlide.with(context).clear(thumbnailView);
            thumbnailView.setImageResource(R.drawable.fragment_placeholder);
        }

        // The listener is replaced on every bind and reads the path when tapped. An empty path
        // makes the tap do nothing.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mediaLocalPath = item.getMediaLocalPath();
                if (!TextUtils.isEmpty(mediaLocalPath)) {
                    VideoInfo vi = new VideoInfo(Uri.parse(mediaLocalPath));
                    VideoPlayerLauncher.launch( context,vi);
                }
            }
        });

    }

    @Override
    public void setClickListener(View.OnClickListener retryListener) {
        this.retryButton.setOnClickListener(retryListener);
    }


}
