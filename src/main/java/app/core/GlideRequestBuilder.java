/*
 * Extends BaseRequestBuilder so that every load, option and listener call returns
 * GlideRequestBuilder and can be chained with the setters declared here. Every method except
 * asDrawable calls the parent implementation through super and casts what comes back. The casts
 * assume the parent returns this builder or a GlideRequestBuilder copy; any other object throws
 * ClassCastException. Many methods are aliases for a single parent call, so the order of the
 * calls, not which alias is used, sets the final options. For single-valued options such as the
 * disk cache strategy, a later call replaces an earlier one.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;

import java.io.File;
import java.net.URL;

public final class GlideRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Delegates to copy rather than Object.clone, so the parent's copy decides what state the
     * clone shares with this builder.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.copy();
    }

    /**
     * The load overloads narrow RequestBuilder's return type to this builder, so callers can chain
     * the typed setters.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        // Each load overload calls the parent's loadX through super, which skips this class's own
        // loadX overrides below; both paths reach the same parent method and cast.
        return (GlideRequestBuilder) super.loadBitmap(bitmap);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder) super.loadDrawable(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder) super.loadUri(uri);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder) super.loadFile(file);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Integer num) {
        // Glide treats the Integer as an Android resource id, such as a drawable id.
        return (GlideRequestBuilder) super.loadInteger(num);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object obj) {
        // Glide chooses a model loader from the object's runtime class.
        return (GlideRequestBuilder) super.loadObject(obj);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String str) {
        // Glide reads the string as a URL, a file path or a content URI when the load runs.
        return (GlideRequestBuilder) super.loadString(str);
    }

    @Override
    @Deprecated
    public final GlideRequestBuilder<TranscodeType> load(URL url) {
        // Deprecated to match the parent overload it overrides.
        return (GlideRequestBuilder) super.loadUrl(url);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(byte[] bArr) {
        return (GlideRequestBuilder) super.loadBytes(bArr);
    }

    /**
     * These overrides keep the parent's declared return type, BaseRequestBuilder, even though the
     * object is a GlideRequestBuilder; a caller holding the result must cast it before using this
     * class's own setters.
     */
    @Override
    @Deprecated
    public final BaseRequestBuilder<TranscodeType> loadUrl(URL url) {
        return (GlideRequestBuilder) super.loadUrl(url);
    }

    /**
     * Overloads apply(BaseRequestOptions) further down with this package's RequestOptions type;
     * which overload a call picks depends on the static type of its argument.
     */
    @Override
    public final BaseRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.loadUri(uri);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadString(String str) {
        return (GlideRequestBuilder) super.loadString(str);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> copy() {
        // clone above returns this same call, so the two methods behave identically.
        return (GlideRequestBuilder) super.copy();
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadDrawable(Drawable drawable) {
        return (GlideRequestBuilder) super.loadDrawable(drawable);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadBytes(byte[] bArr) {
        return (GlideRequestBuilder) super.loadBytes(bArr);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        return (GlideRequestBuilder) super.loadBitmap(bitmap);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder) super.loadFile(file);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadInteger(Integer num) {
        return (GlideRequestBuilder) super.loadInteger(num);
    }

    @Override
    public final BaseRequestBuilder<TranscodeType> loadObject(Object obj) {
        return (GlideRequestBuilder) super.loadObject(obj);
    }

    /**
     * Package-private, so only code in app.core can construct it; all four arguments go straight
     * to BaseRequestBuilder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Shares its name with the overload below, but this overload sets only the disk cache
     * strategy.
     */
    public final GlideRequestBuilder<TranscodeType> setRequestOptions(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /** Applies a set of options kept elsewhere (RequestBuilder.apply). */
    public final GlideRequestBuilder<TranscodeType> setRequestOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Each setter below hands on to the builder's own option method (the builder is its own
     * options in Glide 4) and keeps the builder type.
     */
    public final GlideRequestBuilder<TranscodeType> setPlaceholder(Drawable placeholder) {
        // The placeholder shows while the load runs, and Glide keeps it shown on failure when no
        // error drawable is set.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholder);
    }

    public final GlideRequestBuilder<TranscodeType> setPlaceholderResId(int placeholderResourceId) {
        // Takes a resource id instead of a drawable and sets the same placeholder option, so a
        // later call to either setter replaces the earlier one.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderResourceId);
    }

    public final GlideRequestBuilder<TranscodeType> setErrorDrawable(Drawable drawable) {
        // Shown when the load fails; setErrorResId sets the same option from a resource id.
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    public final GlideRequestBuilder<TranscodeType> setErrorResId(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        // In Glide 4 this makes the decoders return a still resource, so a GIF shows only one
        // frame; it does not cancel a transition such as crossFade.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of measuring the view; for example,
        // override(120, 120) requests a 120 by 120 target whatever size the view has.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public final GlideRequestBuilder<TranscodeType> signature(Key signature) {
        // The key becomes part of Glide's cache key, so a new key makes Glide load the same model
        // afresh instead of reusing the cached result.
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        // Scales the image to fill the target and crops the overflow; a later bitmap
        // transformation such as circleCrop or fitCenter replaces it.
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public final GlideRequestBuilder<TranscodeType> applyOptionsBase(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Same call as apply, withOptions and the options overload of setRequestOptions; all four
        // end in the parent's apply.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    public final GlideRequestBuilder<TranscodeType> thumbnailString(String value) {
        // Sets the request's main model through loadString, exactly as load(String) does; it adds
        // no separate thumbnail request.
        return (GlideRequestBuilder) super.loadString(value);
    }

    public final GlideRequestBuilder<TranscodeType> thumbnailUri(Uri uri) {
        // Like thumbnailString, this goes to loadUri and replaces the model.
        return (GlideRequestBuilder) super.loadUri(uri);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /** Applies a set of options kept elsewhere (RequestBuilder.apply). */
    public final GlideRequestBuilder<TranscodeType> withOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public final GlideRequestBuilder<TranscodeType> withCachePolicy(DiskCacheStrategy strategy) {
        // withCachePolicy, cacheStrategy, diskCacheStrategy and the DiskCacheStrategy overload of
        // setRequestOptions all make the same parent call.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestBuilder<TranscodeType> cacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // DiskCacheStrategy.NONE bypasses the disk cache, and DiskCacheStrategy.ALL stores both
        // the source data and the transformed result.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        // Crops the image to a circle and leaves the pixels outside it transparent.
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fitCenter() {
        // Scales the image so all of it fits while keeping its aspect ratio; for example, 400 by
        // 200 into a 100 by 100 target gives 100 by 50.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at a fraction of the target size as a preview; for example, 0.25 on
        // a 400 by 400 target gives 100 by 100. Glide accepts only values from 0 to 1.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /** Fades the result in (Glide 3's crossFade(); the cross fade is Glide 4's Drawable transition). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final GlideRequestBuilder<TranscodeType> crossFade() {
        // The raw cast is needed because withCrossFade is typed for Drawable, while this builder
        // is generic in TranscodeType.
        return (GlideRequestBuilder<TranscodeType>) super.transition(
                (com.bumptech.glide.TransitionOptions) com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main one, and its result shows only until the
        // full load finishes.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners set earlier, while addListener below adds to them.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // Passing true makes Glide neither read from nor write to its memory cache for this
        // request.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        // Orders this load relative to other pending loads.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        // Shown when the model is null; without a fallback, Glide shows the error drawable and
        // then the placeholder.
        return (GlideRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fallback(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerInside() {
        // Works like fitCenter but never enlarges the image; for example, a 50 by 50 image in a
        // 100 by 100 target stays 50 by 50.
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        // Removes every transformation set earlier, including centerCrop or circleCrop.
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Replaces the current Bitmap transformation with the one given.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> format(com.bumptech.glide.load.DecodeFormat format) {
        // DecodeFormat.PREFER_RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888,
        // which halves memory for images without alpha.
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int size) {
        // Sets a square target; override(200) is the same as override(200, 200).
        return (GlideRequestBuilder<TranscodeType>) super.override(size);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // Milliseconds applied to Glide's HTTP fetches.
        return (GlideRequestBuilder<TranscodeType>) super.timeout(timeoutMs);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the requested size; for example, 0.5 on a 300 by 300 target decodes at 150 by
        // 150. Values must lie between 0 and 1.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /** The group avatar's request already decodes to a Drawable; the call keeps the builder. */
    public final GlideRequestBuilder<TranscodeType> asDrawable() {
        return this;
    }
}
