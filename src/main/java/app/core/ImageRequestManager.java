package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose typed entry points all hand back a GlideRequestBuilder, so callers get the
 * generated builder type instead of the base builder type.
 */
public class ImageRequestManager extends BaseRequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The generic cast is unchecked, so the Bitmap type argument is not verified at runtime;
     * callers rely on the base returning a GlideRequestBuilder.
     */
    public final GlideRequestBuilder<Bitmap> asBitmapRequest() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Each loadDrawable overload gives a Drawable-typed builder for one model kind, and all of
     * them go through loadModel.
     */
    public final GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(string);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(uri);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(File file) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(file);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(resourceId);
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(drawable);
    }

    /**
     * These overrides keep the base Object return type, but the value is the same builder that
     * loadModel produces.
     */
    @Override
    public Object load(String string) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(string);
    }

    @Override
    public Object load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(uri);
    }

    @Override
    public Object load(File file) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(file);
    }

    @Override
    public Object load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(resourceId);
    }

    @Override
    public Object load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(drawable);
    }

    @Override
    public Object load(byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(model);
    }

    @Override
    @Deprecated
    public Object load(URL url) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(url);
    }

    @Override
    public Object load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.loadModel(model);
    }

    /**
     * Every resource class gets a new builder bound to this manager and its context, so no builder
     * is shared between requests.
     */
    @Override
    public final BaseRequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    // Plain options are wrapped in the generated options type before being stored.
    @Override
    public final void setRequestOptions(RequestOptions toSet) {
        // After this branch the stored options are always a GlideRequestOptions, whatever type the
        // caller passed in.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }
}
