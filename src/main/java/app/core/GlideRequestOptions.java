/*
 * A subclass of this package's RequestOptions whose methods call the parent option setter and cast
 * the result back to this class, so chained option calls keep the GlideRequestOptions type.
 * withTransformation is the only static entry point; it creates a new instance and sets a single
 * Bitmap transformation on it. Each cast relies on the parent returning this object or a
 * GlideRequestOptions copy.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public final GlideRequestOptions clone() {
        // The cast assumes clone returns an instance of this class; anything else throws
        // ClassCastException.
        return (GlideRequestOptions) super.clone();
    }

    public static GlideRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) new GlideRequestOptions().transform(transformation);
    }

    public final GlideRequestOptions withOptions(DiskCacheStrategy strategy) {
        // Despite its name, this sets only the disk cache strategy.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions withPlaceholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    public final GlideRequestOptions withPlaceholderResId(int imageRes) {
        return (GlideRequestOptions) super.placeholder(imageRes);
    }

    public final GlideRequestOptions withErrorDrawable(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    public final GlideRequestOptions withErrorResId(int imageRes) {
        return (GlideRequestOptions) super.error(imageRes);
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions applyBuilder(RequestOptions requestOptions) {
        // Merges the given options into this object through the parent apply and returns the
        // result cast to this class.
        return (GlideRequestOptions) super.apply(requestOptions);
    }
}
