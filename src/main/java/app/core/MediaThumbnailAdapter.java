/*
 * Shows at most four media thumbnails in a RecyclerView. When there are more than four items, the
 * fourth slot is bound as a normal thumbnail and then overlaid with the number of hidden items,
 * such as 2+, and a click on that count goes to the adapter's listener. View types are
 * ThumbnailDisplayMode values minus one. onCreateViewHolder maps them back with modeForIndex to
 * choose the holder, and both holders inflate the same layout.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.models.MediaItem;

public final class MediaThumbnailAdapter extends RecyclerView.Adapter<MediaThumbnailAdapter.MediaViewHolder> {
    private final int maxVisible = 4;
    Context context;
    public List<MediaItem> items;
    View.OnClickListener listener;

    /**
     * Int constants used like an enum, with THUMBNAIL as 1 and OVERFLOW as 2. values() returns a
     * copy, so callers cannot change MODES.
     */
    static final class ThumbnailDisplayMode {
        public static final int OVERFLOW = 2;
        public static final int THUMBNAIL = 1;
        private static final int[] MODES;

        static {
            MODES = new int[]{1, 2};
        }

        public static int[] values() {
            return (int[]) MODES.clone();
        }

        /**
         * Maps a zero-based view type back to a mode: 0 gives THUMBNAIL, 1 gives OVERFLOW, and any
         * other index falls back to THUMBNAIL.
         */
        static int modeForIndex(int index) {
            int[] values = values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                int i2 = values[i];
                if (i2 - 1 == index) {
                    return i2;
                }
            }
            return THUMBNAIL;
        }
    }

    /**
     * As a ThumbnailViewHolder it still draws the image; only the added count view sets it apart.
     */
    public final class OverflowViewHolder extends ThumbnailViewHolder implements OverflowCounter {
        private MediaThumbnailAdapter adapter;
        private TextView countView;

        public OverflowViewHolder(View rootView) {
            super(rootView);
            this.adapter = MediaThumbnailAdapter.this;
            this.countView = (TextView) rootView.findViewById(2131363218);
        }

        @Override
        public final void setCount(int value) {
            this.countView.setText(new StringBuilder().append(value).append("+").toString());
            // 0 is View.VISIBLE, and this holder is the only place the count view is made visible.
            this.countView.setVisibility(0);
            this.countView.setOnClickListener(this.adapter.listener);
        }
    }

    public class ThumbnailViewHolder extends MediaViewHolder {
        private MediaThumbnailAdapter adapter;
        private ImageView thumbnail;

        public ThumbnailViewHolder(View rootView) {
            super(rootView);
            this.adapter = MediaThumbnailAdapter.this;
            this.thumbnail = (ImageView) rootView.findViewById(2131362512);
        }

        @Override
        public final void bind(MediaItem mediaItem) {
            String mediaLocalPath = mediaItem.getMediaLocalPath();
            // Only items with a local file path are loaded, and one drawable serves as both the
            // placeholder and the error image.
            if (!TextUtils.isEmpty(mediaLocalPath)) {
                File file = new File(mediaLocalPath);
                Drawable drawable = this.adapter.context.getResources().getDrawable(2131231392);
                // The image is resized to a square whose side is one dimension resource, then
                // center-cropped and given rounded corners.
                BongaGlide.with(this.adapter.context).loadUri(Uri.fromFile(file)).setPlaceholder(drawable).setErrorDrawable(drawable).setRequestOptions(CacheStrategy.THUMBNAIL).override(this.adapter.context.getResources().getDimensionPixelSize(2131165287), this.adapter.context.getResources().getDimensionPixelSize(2131165287)).applyOptionsBase(new ImageOptions().transforms(new CenterCropTransform(), new RoundedCornersTransform()).error(2131231392)).loadObject(this.thumbnail);
            }
        }
    }

    public interface OverflowCounter {
        void setCount(int i);
    }

    public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
        private MediaThumbnailAdapter adapter;
        abstract void bind(MediaItem mediaItem);

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.adapter = MediaThumbnailAdapter.this;
        }
    }

    public MediaThumbnailAdapter(View.OnClickListener onClickListener, Context context) {
        this.context = context;
        // items starts null and is assigned from outside; the count and view-type methods treat
        // null as no items.
        this.items = null;
        this.listener = onClickListener;
    }

    @Override
    public final MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // modeForIndex undoes the minus-one shift applied in getItemViewType.
        int modeForIndex = ThumbnailDisplayMode.modeForIndex(i);
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558667, viewGroup, false);
        switch (modeForIndex) {
            case ThumbnailDisplayMode.THUMBNAIL:
                return new ThumbnailViewHolder(inflate);
            case ThumbnailDisplayMode.OVERFLOW:
                return new OverflowViewHolder(inflate);
            default:
                return new ThumbnailViewHolder(inflate);
        }
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        // Caps the rows at four: 2 items give 2 rows, and 9 items give 4.
        return this.items.size() < 4 ? this.items.size() : 4;
    }

    // View types are the display mode values shifted to start at zero
    @Override
    public final int getItemViewType(int i) {
        // Position 3, the last visible row, gets the overflow holder when items are hidden.
        if (i == 3 && this.items != null && this.items.size() > 4) {
            return ThumbnailDisplayMode.OVERFLOW - 1;
        }
        return ThumbnailDisplayMode.THUMBNAIL - 1;
    }

    @Override
    public final void onBindViewHolder(MediaViewHolder ViewHolder, int i) {
        // bind runs first so the overflow slot still shows its image under the count.
        ViewHolder.bind((MediaItem) this.items.get(i));
        // Only OverflowViewHolder implements OverflowCounter. For example, 7 items sets the count
        // to 7 - 4 = 3, shown as 3+.
        if (ViewHolder instanceof OverflowCounter) {
            ((OverflowCounter) ViewHolder).setCount(this.items.size() - 4);
        }
    }
}
