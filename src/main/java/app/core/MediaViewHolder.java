/*
 * Binds an image attachment row. It picks the image to show from a MediaItem's local thumbnail,
 * local file or remote path, and shows progress or a retry button according to the transfer state.
 * When both a thumbnail and a full image exist, it shows a blurred thumbnail first, then replaces
 * it with the full image, loaded over it with a cross-fade. Tapping the thumbnail opens the full
 * image in ImageViewActivity, while the retry button takes the listener passed to
 * setClickListener. The status line takes its color from onStatus and a name from onResponse.
 */
package app.core;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.core.Validation.AmountFormatter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaItem;

public final class MediaViewHolder extends BaseMediaViewHolder implements MediaClickView, StatusListener {
    Context context;
    ImageView thumbnail;
    ProgressBar progressBar;
    private TextView titleView;
    private TextView captionView2;
    private LinearLayout container;
    private TextView statusText;
    private ImageView actionIcon;
    private ImageView retryButton;

    public MediaViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        thumbnail = itemView.findViewById(R.id.media_att_thumbnail);
        titleView = itemView.findViewById(R.id.media_att_filename);
        captionView2 = itemView.findViewById(R.id.media_att_summary);
        container = itemView.findViewById(R.id.media_attachment_container);
        progressBar = itemView.findViewById(R.id.imdl_media_progress_bar);
        statusText = itemView.findViewById(R.id.read_receipt_text);
        actionIcon = itemView.findViewById(R.id.imdl_media_action_icon);
        retryButton = itemView.findViewById(R.id.imdl_media_retry_button);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    @Override
    public void showMediaItem(MediaItem mediaItem) {

        // Reset first so a recycled row that was in RETRY loses the button once its state changes.
        retryButton.setVisibility(View.GONE);

        // RETRY shows only the retry button, DOWNLOADING shows only the progress bar, and any
        // other state hides both.
        if(mediaItem.getStatus() == TransferState.RETRY) {
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }else if(mediaItem.getStatus() == TransferState.DOWNLOADING) {
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }

        Uri imgSrc;
        Uri imgFullSrc = null;

        File thumbnailFile = null;
        if(!TextUtils.isEmpty(mediaItem.getMediaLocalThumbPath())){
            thumbnailFile = new File(mediaItem.getMediaLocalThumbPath());
        }

        // The thumbnail counts only if its path is non-empty and the file is still on disk;
        // otherwise imgSrc stays null.
        if(thumbnailFile != null && thumbnailFile.exists()){
            imgSrc = Uri.fromFile(thumbnailFile);
        }else{
            imgSrc = null;
        }

        // A non-empty local path wins even if its file is missing; in that case the remote path is
        // not tried and imgFullSrc stays null.
        if(!TextUtils.isEmpty(mediaItem.getMediaLocalPath())){
            File mediaFile = new File(mediaItem.getMediaLocalPath());
            if(mediaFile.exists()){
                imgFullSrc = Uri.fromFile(mediaFile);
            }
        }else if(!TextUtils.isEmpty(mediaItem.getMediaPath())){
            imgFullSrc = AmountFormatter.parseUri(mediaItem.getMediaPath());
        }

        // With no full image only the placeholder is shown, whether or not a thumbnail exists.
        if (imgFullSrc == null) {
            BongaGlide.with(context)
                    .load(R.drawable.placeholder_1)
                    .diskCacheStrategy(ImageLoadOptions.DEFAULT_OPTIONS)
                    .into(thumbnail);
        } else if(imgSrc == null){
            // With a full image but no thumbnail, the full image loads directly and progress is
            // hidden, even if the state above was DOWNLOADING.
            progressBar.setVisibility(View.GONE);

            BongaGlide.with(context)
                    .load(imgFullSrc)
                    .placeholder(R.drawable.placeholder_1)
                    .diskCacheStrategy(ImageLoadOptions.DEFAULT_OPTIONS)
                    .into(thumbnail);

        } else {
            // With both sources, progress stays visible until the blurred thumbnail is ready.
            progressBar.setVisibility(View.VISIBLE);

            // imgFullSrc is assigned on several paths and so cannot be captured by the anonymous
            // target; this single-assignment copy can.
            Uri fullImageUri = imgFullSrc;
            // The thumbnail is loaded as a bitmap, blurred with radius 25 and sampling 3, into a
            // custom target rather than straight into the view, so the full-image load starts only
            // once the blur is ready.
            BongaGlide.with(context)
                    .asBitmap()
                    .load(imgSrc)
                    .apply(GlideRequestOptions.withTransformation(new BlurTransformation(25, 3)))
                    .placeholder(R.drawable.placeholder_1)
                    .diskCacheStrategy(ImageLoadOptions.DEFAULT_OPTIONS)
                    .into(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //set the transformed image to ImageView
                            thumbnail.setImageBitmap(resource);

                            progressBar.setVisibility(View.GONE);

                            // The second load uses the drawable now in the view as its thumbnail,
                            // so the blurred image stays until the full image fades in. The full
                            // image is sized to a square of browser_thumb_size pixels, and a
                            // failed load shows the placeholder.
                            BongaGlide.with(context)
                                    .load(fullImageUri)
                                    .thumbnail(BongaGlide.with(context).load(thumbnail.getDrawable()))
                                    .error(R.drawable.placeholder_1)
                                    .override(context.getResources().getDimensionPixelSize(R.dimen.browser_thumb_size),
                                            context.getResources().getDimensionPixelSize(R.dimen.browser_thumb_size))
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .diskCacheStrategy(ImageLoadOptions.FADE_OPTIONS)
                                    .into(thumbnail);
                        }
                    });
        }

        if(imgFullSrc != null){
            // The URI is turned into a string once here so the listener captures a fixed value for
            // this bind.
            String uri = imgFullSrc.toString();
            // open the full image in the image viewer
            thumbnail.setOnClickListener(view -> {
                progressBar.setVisibility(View.GONE);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the view's context is
                // not an activity.
                Intent intent = ImageViewActivity.newIntent(context, uri, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        } else {
            // Clearing the listener keeps a reused row from opening an image from an earlier bind.
            thumbnail.setOnClickListener(null);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        captionView2.setText(subtitle);
    }

    @Override
    public void onStatus(Integer color) {
        statusText.setTextColor(color);
    }

    @Override
    public void onResponse(MessageRecord messageRecord) {
        statusText.setText(TextUtils.isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName)? messageRecord.fallbackName: messageRecord.displayName);
    }
}
