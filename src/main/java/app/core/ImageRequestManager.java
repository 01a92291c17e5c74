/*
 * Glide RequestManager subclass whose load, as, asBitmap and asDrawable methods return the app's
 * GlideRequestBuilder instead of the base RequestBuilder, so callers can chain its extra options
 * without casting. Every builder is created by the as override, and the base load and asBitmap or
 * asDrawable methods build through it, which is why the downcasts elsewhere hold.
 * setRequestOptions keeps the stored default options in the generated GlideRequestOptions type.
 * The loadDrawable, loadString, loadPath, loadUrl, loadUri and drawable helpers are extra names
 * that delegate to the same load overloads.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Same result as asBitmap; the cast holds because the base asBitmap builds through the as
     * override below.
     */
    public final GlideRequestBuilder<Bitmap> asBitmapRequest() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * The base load builds via asDrawable and therefore via as, so the returned builder is already
     * a GlideRequestBuilder and the cast cannot fail.
     */
    public final GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    /**
     * These overrides narrow RequestManager's return type to the generated builder, the same
     * builder that as(Drawable.class) produces.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<Drawable> load(URL url) {
        // Kept to match the base class's deprecated URL signature; it still builds through as like
        // the other overloads.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Creates every typed request: GlideRequestBuilder receives this manager's Glide instance
        // and context, plus this manager so the request follows its lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    // Plain options are wrapped in the generated options type before being stored.
    @Override
    protected final void setRequestOptions(RequestOptions toSet) {
        // Options already of the generated type are stored as given; anything else is copied into
        // a fresh GlideRequestOptions via apply, so the stored default is always the generated
        // type.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /** The other names the code gives the load overloads. */
    public final GlideRequestBuilder<Drawable> loadString(String string) {
        // loadString, loadPath and loadUrl share one body: each passes the string to load(String),
        // so Glide, not this class, tells a path from a URL.
        return load(string);
    }

    public final GlideRequestBuilder<Drawable> loadPath(String path) {
        return load(path);
    }

    public final GlideRequestBuilder<Drawable> loadUrl(String url) {
        return load(url);
    }

    public final GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return load(uri);
    }

    /** Shows the drawable itself (load(Drawable)), for rows with no image of their own. */
    public final GlideRequestBuilder<Drawable> fallbackDrawable(Drawable drawable) {
        return load(drawable);
    }

    /** Shows the drawable itself (load(Drawable)), for rows with no image of their own. */
    public final GlideRequestBuilder<Drawable> setLoadingDrawable(Drawable drawable) {
        return load(drawable);
    }
}
