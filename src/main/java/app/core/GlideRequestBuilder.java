package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder: overrides narrow the base return types back to GlideRequestBuilder so
 * fluent calls keep access to the setters below. Every cast relies on the base methods returning
 * this class or null; anything else throws ClassCastException.
 */
public final class GlideRequestBuilder<TranscodeType> extends BaseRequestBuilder implements Cloneable {
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideRequestBuilder) super.copy();
    }

    /**
     * The load overloads are declared to return Object to match the base signatures, so callers
     * must cast before chaining the typed setters.
     */
    @Override
    public final Object load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.loadBitmap(bitmap);
    }

    @Override
    public final Object load(Drawable drawable) {
        return (GlideRequestBuilder) super.loadDrawable(drawable);
    }

    @Override
    public final Object load(Uri uri) {
        return (GlideRequestBuilder) super.loadUri(uri);
    }

    @Override
    public final Object load(File file) {
        return (GlideRequestBuilder) super.loadFile(file);
    }

    @Override
    public final Object load(Integer num) {
        return (GlideRequestBuilder) super.loadInteger(num);
    }

    /**
     * Catch-all overload. Java picks among the overloads at compile time, so this one runs only
     * when the argument's static type matches none of the more specific ones above.
     */
    @Override
    public final Object load(Object obj) {
        return (GlideRequestBuilder) super.loadObject(obj);
    }

    @Override
    public final Object load(String str) {
        return (GlideRequestBuilder) super.loadString(str);
    }

    @Override
    @Deprecated
    public final Object load(URL url) {
        return (GlideRequestBuilder) super.loadUrl(url);
    }

    @Override
    public final Object load(byte[] bArr) {
        return (GlideRequestBuilder) super.loadBytes(bArr);
    }

    @Override
    @Deprecated
    public final BaseRequestBuilder loadUrl(URL url) {
        return (GlideRequestBuilder) super.loadUrl(url);
    }

    @Override
    public final BaseRequestBuilder apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public final BaseRequestBuilder loadUri(Uri uri) {
        return (GlideRequestBuilder) super.loadUri(uri);
    }

    @Override
    public final BaseRequestBuilder loadString(String str) {
        return (GlideRequestBuilder) super.loadString(str);
    }

    @Override
    public final BaseRequestBuilder copy() {
        return (GlideRequestBuilder) super.copy();
    }

    @Override
    public final BaseRequestBuilder loadDrawable(Drawable drawable) {
        return (GlideRequestBuilder) super.loadDrawable(drawable);
    }

    @Override
    public final BaseRequestBuilder loadBytes(byte[] bArr) {
        return (GlideRequestBuilder) super.loadBytes(bArr);
    }

    @Override
    public final BaseRequestBuilder loadBitmap(Bitmap bitmap) {
        return (GlideRequestBuilder) super.loadBitmap(bitmap);
    }

    @Override
    public final BaseRequestBuilder loadFile(File file) {
        return (GlideRequestBuilder) super.loadFile(file);
    }

    @Override
    public final BaseRequestBuilder loadInteger(Integer num) {
        return (GlideRequestBuilder) super.loadInteger(num);
    }

    @Override
    public final BaseRequestBuilder loadObject(Object obj) {
        return (GlideRequestBuilder) super.loadObject(obj);
    }

    /**
     * Package-private, so only code in app.core can create builders directly.
     */
    GlideRequestBuilder(Glide glide, BaseRequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public final GlideRequestBuilder<TranscodeType> setRequestOptions(CacheStrategy strategy) {
        // If the options are already the typed subclass, modify them directly. Otherwise wrap them
        // by applying the existing options onto a fresh GlideRequestOptions, so earlier settings
        // are kept rather than replaced.
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).withOptions(strategy);
        } else {
            // applyBuilder must come first: the new object starts empty, so skipping it would drop
            // every option set so far.
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).withOptions(strategy);
        }
        // Returns this same builder; only its options field is replaced.
        return this;
    }

    /**
     * Each setter below follows the same steps: reuse typed options, or wrap the existing ones
     * first.
     */
    public final GlideRequestBuilder<TranscodeType> setPlaceholder(Drawable placeholder) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).withPlaceholder(placeholder);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).withPlaceholder(placeholder);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> setPlaceholderResId(int placeholderResourceId) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).withPlaceholderResId(placeholderResourceId);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).withPlaceholderResId(placeholderResourceId);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> setErrorDrawable(Drawable drawable) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).withErrorDrawable(drawable);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).withErrorDrawable(drawable);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> setErrorResId(int resourceId) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).withErrorResId(resourceId);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).withErrorResId(resourceId);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).dontAnimate();
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).dontAnimate();
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).override(width, height);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).override(width, height);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> signature(Key signature) {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).signature(signature);
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).signature(signature);
        }
        return this;
    }

    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        if (getRequestOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getRequestOptions()).centerCrop();
        } else {
            this.requestOptions = new GlideRequestOptions().applyBuilder(this.requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Unlike the setters above, this returns whatever the base apply returns, cast back, rather
     * than this.
     */
    public final GlideRequestBuilder<TranscodeType> applyOptionsBase(RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    /**
     * Delegates to loadString, so this sets the source to load, the same as load(String).
     */
    public final GlideRequestBuilder<TranscodeType> thumbnailString(String value) {
        return (GlideRequestBuilder) super.loadString(value);
    }

    /**
     * Delegates to loadUri, so this sets the source to load, the same as load(Uri).
     */
    public final GlideRequestBuilder<TranscodeType> thumbnailUri(Uri uri) {
        return (GlideRequestBuilder) super.loadUri(uri);
    }
}
