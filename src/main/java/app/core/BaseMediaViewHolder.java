/*
 * Common base for chat media rows: it finds the optional caption view, shows or hides it according
 * to the text given, and offers a static helper that builds a fixed-size, centre-cropped bitmap
 * thumbnail request. Subclasses supply setTitle and setSubtitle.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public abstract class BaseMediaViewHolder extends RecyclerView.ViewHolder implements TextView2 {

    private TextView captionView;
    /**
     * Public row type, starting at EMPTY_VIEW_TYPE until a caller sets it.
     */
    public int viewType = ConstantsKt.EMPTY_VIEW_TYPE;

    /**
     * One placeholder drawable serves for loading and for errors, and chat_thumbnail_default_size
     * sets both width and height. The request is returned without a target, so the caller chooses
     * where it loads.
     */
    protected static GlideRequestBuilder<Bitmap> loadThumbnail(Context thumbnail,String value) {
        Drawable placeholder = thumbnail.getResources().getDrawable(R.drawable.fragment_placeholder);
        return BongaGlide.with(thumbnail)
                .asBitmap().thumbnailString(value)
                .setPlaceholder(placeholder)
                .setErrorDrawable(placeholder)
                .override(thumbnail.getResources().getDimensionPixelSize(R.dimen.chat_thumbnail_default_size), thumbnail.getResources().getDimensionPixelSize(R.dimen.chat_thumbnail_default_size))
                .centerCrop().setRequestOptions(CacheStrategy.ALTERNATE);
    }

    public BaseMediaViewHolder(View itemView) {
        super(itemView);

        captionView = (TextView) itemView.findViewById(R.id.caption);
    }

    @Override
    public void setText(String text) {
        // Rows whose layout has no caption view ignore captions; an empty or null text hides the
        // caption rather than leaving a blank line.
        if (captionView != null) {
            if (TextUtils.isEmpty(text)) {
                captionView.setVisibility(View.GONE);
            } else {
                captionView.setText(text);
                captionView.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);
}
