/*
 * Binds a received file row. The transfer state sets the spinner and retry button, the display
 * name picks the icon and label, and a thumbnail is loaded by name with the generic file icon as
 * placeholder and fallback. A tap on the row goes through MediaClickListener, and openMedia opens
 * the local copy only once it is downloaded. The sender label comes from onResponse and its color
 * from onStatus.
 */
package app.core;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.MediaItem;

public final class ReceivedFileViewHolder extends BaseMediaViewHolder implements StatusListener, MediaClickView {
    /**
     * openMedia takes the context for opening files from this layout.
     */
    LinearLayout container;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView fileIcon;
    private ProgressBar loadingBar;
    private TextView nameView;
    private TextView sizeView;
    private TextView statusView;
    private ImageView statusIcon;
    private ImageView retryButton;
    /**
     * Context of the row's view, captured at construction and used to load thumbnails.
     */
    private Context context;
    private ImageView thumbnailView;

    public ReceivedFileViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        container = (LinearLayout) view.findViewById(R.id.container);
        fileIcon = (ImageView) view.findViewById(R.id.icon_file);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        nameView = (TextView) view.findViewById(R.id.path);
        sizeView = (TextView) view.findViewById(R.id.size);
        statusView = (TextView) view.findViewById(R.id.status);
        statusIcon = (ImageView) view.findViewById(R.id.thumbnail);
        retryButton = (ImageView) view.findViewById(R.id.retry);
        thumbnailView = (ImageView) view.findViewById(R.id.file_thumbnail);

    }

    @Override
    public final void onResponse(MessageRecord messageRecord) {
        // displayName wins unless it is empty and fallbackName is not. When both are empty,
        // displayName is shown as it is.
        String name = TextUtils.isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName) ? messageRecord.fallbackName : messageRecord.displayName;
        statusView.setText(name);
    }

    @Override
    public final void onStatus(Integer status) {
        // The status value is applied as a color int, and a null status fails on unboxing.
        statusView.setTextColor(status);
    }

    @Override
    public final void setSubtitle(String str) {
        subtitleView.setText(str);
    }

    @Override
    public final void setTitle(String str) {
        titleView.setText(str);
    }

    @Override
    public final void showMediaItem(MediaItem mediaItem) {

        retryButton.setVisibility(View.GONE);
        // Retry was hidden just above. RETRY shows it in place of the spinner, DOWNLOADING shows
        // the spinner, and any other state shows neither.
        if (mediaItem.getStatus() == TransferState.RETRY) {
            loadingBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (mediaItem.getStatus() == TransferState.DOWNLOADING) {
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

        // The thumbnail address is a fixed base followed by the display name. The file icon shows
        // while loading and again if loading fails. RESOURCE caching keeps only the decoded,
        // center-cropped image on disk.
        BongaGlide.with(context)
                .load("https://media-api.example/qa/" + mediaItem.getDisplayName())
                .error(R.drawable.ic_file_128)
                .placeholder(R.drawable.ic_file_128)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(thumbnailView);
        // A new listener on each bind ties the tap to this bind's item.
        container.setOnClickListener(new MediaClickListener(this, mediaItem));
    }

    @Override
    public final void setClickListener(View.OnClickListener onClickListener) {
        // Only the retry button takes the outside listener.
        retryButton.setOnClickListener(onClickListener);
    }

    // Opens a downloaded file, otherwise tells the user to wait for the download.
    static void openMedia(ReceivedFileViewHolder holder, MediaItem item, View view) {
        // Both the DOWNLOADED state and a non-empty local path are needed. Otherwise, including a
        // downloaded item with no path, the wait toast is shown.
        if (item.getStatus() == TransferState.DOWNLOADED && !TextUtils.isEmpty(item.getMediaLocalPath())) {
            try {
                // Any failure while building the content URI or opening it shows the no-app toast.
                FileHelper.openFile(holder.container.getContext(), UriHelper.getUriForFile(holder.container.getContext(), holder.container.getContext().getPackageName() + ".provider", new File(item.getMediaLocalPath())));
            } catch (Exception e) {
                Toast.makeText(view.getContext(), "No App found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(view.getContext(), "Downloading… Please wait", Toast.LENGTH_LONG).show();
        }
    }
}
