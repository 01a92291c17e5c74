package app.core;

import android.graphics.drawable.Drawable;

/**
 * Glide's {@link com.bumptech.glide.request.RequestOptions} with the option sets the code caches in
 * static fields (each one is built once, as Glide's circleCropTransform() and centerCropTransform()
 * do) and the other names the code calls some option steps by.
 */
public class RequestOptions extends com.bumptech.glide.request.RequestOptions {
	public static RequestOptions sharedOptions;
	public static RequestOptions instance;
	public static RequestOptions circleOptions;
	public static RequestOptions circleCropOptions;
	public static RequestOptions centerCropOptions;
	public static RequestOptions SHARED_OPTIONS;

	/** The round avatar crop (circleCrop). */
	public RequestOptions withDefaults() {
		return circleCrop();
	}

	/** The round avatar crop (circleCrop). */
	public RequestOptions defaults() {
		return circleCrop();
	}

	/** The round avatar crop (circleCrop). */
	public RequestOptions applyTransform() {
		return circleCrop();
	}

	/** The round avatar crop (circleCrop). */
	public RequestOptions transform() {
		return circleCrop();
	}

	/** centerCrop. */
	public RequestOptions crop() {
		return centerCrop();
	}

	/** Makes later changes work on a copy (autoClone). */
	public RequestOptions build() {
		return autoClone();
	}

	/** Makes later changes work on a copy (autoClone). */
	public RequestOptions autoLock() {
		return autoClone();
	}

	public RequestOptions fallbackDrawable(Drawable drawable) {
		return (RequestOptions) fallback(drawable);
	}

	@Override
	public RequestOptions centerCrop() {
		return (RequestOptions) super.centerCrop();
	}

	@Override
	public RequestOptions circleCrop() {
		return (RequestOptions) super.circleCrop();
	}

	@Override
	public RequestOptions lock() {
		return (RequestOptions) super.lock();
	}

	@Override
	public RequestOptions autoClone() {
		return (RequestOptions) super.autoClone();
	}
}
