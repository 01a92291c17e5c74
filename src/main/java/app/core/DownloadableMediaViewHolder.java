/*
 * Binds a received-image row in a chat list: the transfer spinner or retry button, a blurred
 * thumbnail, a title and a sender label. showMediaItem sets the views from the item's
 * TransferState and gives the thumbnail a DownloadableMediaClickListener that holds this holder,
 * the item and its path. openMedia uses those three values to open the image in ImageViewActivity
 * once the item is DOWNLOADED, and shows a waiting toast otherwise. onResponse and onStatus set
 * the label's text and color whenever the caller delivers them.
 */
package app.core;
import jp.wasabeef.glide.transformations.BlurTransformation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaItem;
import safaricom.alpha.bonga.R;

public final class DownloadableMediaViewHolder extends BaseMediaViewHolder implements StatusListener, MediaClickView {

    private ImageView thumbnailView;
    private ImageView retryButton;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout contentLayout;
    /**
     * Package-visible so that openMedia can hide it when it opens the image.
     */
    ProgressBar progressBar;
    private TextView labelView;
    private ImageView overlayView;

    public DownloadableMediaViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        thumbnailView = itemView.findViewById(2131362514);
        titleView = itemView.findViewById(2131363220);
        subtitleView = itemView.findViewById(2131362654);
        contentLayout = itemView.findViewById(2131362723);
        progressBar = itemView.findViewById(2131362791);
        labelView = itemView.findViewById(R.id.title2);
        overlayView = itemView.findViewById(R.id.overLayType);
        retryButton = itemView.findViewById(R.id.retry);
    }

    /**
     * Context of the row's view, used for image requests, for starting the viewer and for the
     * toast.
     */
    Context context;


    @Override
    public void setTitle(String title) {
        // An empty or null title changes nothing, leaving the view's previous text and visibility.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }


    @Override
    public void showMediaItem(MediaItem item) {
        String mediaLocalThumbPath = item.getMediaLocalThumbPath();
        final String mediaPath = item.getMediaLocalPath();
        // Hidden first so that only a RETRY item shows retry; DOWNLOADING shows the spinner, and
        // any other state hides both.
        retryButton.setVisibility(View.GONE);
        switch (item.getStatus()) {
            case RETRY:
                progressBar.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
        }


        Logger2.log("mediaThumbPath  %s", mediaLocalThumbPath);
        // A non-empty path loads as a bitmap blurred with radius 25 and sampling 3, showing the
        // placeholder while loading and on error. An exception thrown while building the request
        // is logged, and the view keeps what it showed.
        if (!TextUtils.isEmpty(mediaLocalThumbPath)) {
            try {
                BongaGlide.with(context).asBitmap().thumbnailString(mediaLocalThumbPath).applyOptionsBase(GlideRequestOptions.withTransformation(new BlurTransformation(25,3)))
                        .setPlaceholderResId(R.drawable.fragment_placeholder)
                        .setRequestOptions(CacheStrategy.DEFAULT)
                        .setErrorResId(R.drawable.fragment_placeholder)
                        .into(thumbnailView);
            } catch (Exception e) {
                Logger2.log(e);
            }
        } else {
            // Clearing cancels any request still loading for an earlier item in this recycled
            // view, so that request cannot later replace the placeholder.
            BongaGlide.with(context).clear(thumbnailView);
            thumbnailView.setImageResource(R.drawable.fragment_placeholder);
        }

        // Rebuilt on every bind, so a tap acts on the item shown now.
        thumbnailView.setOnClickListener(new DownloadableMediaClickListener(this, item, mediaPath));
    }

    @Override
    public void onResponse(MessageRecord contact) {

        // displayName wins unless it is empty and fallbackName is not. For example, displayName ""
        // with fallbackName "guest" shows "guest", and when both are empty the empty displayName
        // is shown.
        final String label = TextUtils.isEmpty(contact.displayName) && !TextUtils.isEmpty(contact.fallbackName) ? contact.fallbackName : contact.displayName;
        labelView.setText(label);
    }

    @Override
    public void onStatus(Integer colorFilter) {
        // colorFilter is unboxed into the text color, so it must be non-null.
        labelView.setTextColor(colorFilter);
    }

    @Override
    public void setClickListener(View.OnClickListener retryListener) {
        retryButton.setOnClickListener(retryListener);
    }

    // Opens the downloaded image, or tells the user the download is still running.
    static void openMedia(DownloadableMediaViewHolder holder, MediaItem item, String mediaPath) {
        // Both the DOWNLOADED state and a non-empty path are required; any other state, or an
        // empty path, shows the toast instead.
        if (item.getStatus() == TransferState.DOWNLOADED && !TextUtils.isEmpty(mediaPath)) {
            holder.progressBar.setVisibility(View.GONE);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not
            // an Activity.
            Intent intent = ImageViewActivity.newIntent(holder.context, mediaPath, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.context.startActivity(intent);
        } else {
            Toast.makeText(holder.context, "Downloading\u2026 Please wait", Toast.LENGTH_LONG).show();
        }
    }
}
