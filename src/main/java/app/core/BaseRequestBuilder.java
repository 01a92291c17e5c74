/*
 * Adds named load methods to Glide's RequestBuilder, each returning this builder type so that a
 * chain stays on it. Every method calls the matching RequestBuilder method and casts the result.
 * The cast holds because those methods return the builder they were called on or a clone of it,
 * and a clone keeps this subclass's runtime class.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.net.URL;

/**
 * Glide's {@link RequestBuilder} with the other names the code gives its load overloads
 * (loadString, loadUri, …), clone (copy) and apply for the app's {@link RequestOptions}. Each
 * hands on to RequestBuilder's own method.
 */
public abstract class BaseRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
	protected BaseRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
			Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	public BaseRequestBuilder<TranscodeType> copy() {
		// Glide's clone copies the model and options, so a configured request can be copied and
		// given a different model without the two sharing later changes.
		return (BaseRequestBuilder<TranscodeType>) super.clone();
	}

	public BaseRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
		return (BaseRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	public BaseRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
		return (BaseRequestBuilder<TranscodeType>) super.load(bitmap);
	}

	public BaseRequestBuilder<TranscodeType> loadDrawable(Drawable drawable) {
		return (BaseRequestBuilder<TranscodeType>) super.load(drawable);
	}

	public BaseRequestBuilder<TranscodeType> loadString(String string) {
		return (BaseRequestBuilder<TranscodeType>) super.load(string);
	}

	public BaseRequestBuilder<TranscodeType> loadUri(Uri uri) {
		return (BaseRequestBuilder<TranscodeType>) super.load(uri);
	}

	public BaseRequestBuilder<TranscodeType> loadFile(File file) {
		return (BaseRequestBuilder<TranscodeType>) super.load(file);
	}

	public BaseRequestBuilder<TranscodeType> loadInteger(Integer resourceId) {
		// Glide treats the Integer as an Android resource id.
		return (BaseRequestBuilder<TranscodeType>) super.load(resourceId);
	}

	/**
	 * Carries the same deprecation mark that Glide puts on load(URL).
	 */
	@Deprecated
	public BaseRequestBuilder<TranscodeType> loadUrl(URL url) {
		return (BaseRequestBuilder<TranscodeType>) super.load(url);
	}

	public BaseRequestBuilder<TranscodeType> loadBytes(byte[] model) {
		return (BaseRequestBuilder<TranscodeType>) super.load(model);
	}

	public BaseRequestBuilder<TranscodeType> loadObject(Object model) {
		// Glide chooses a model loader from the object's runtime class, so an unsupported type
		// fails when the request runs, not here.
		return (BaseRequestBuilder<TranscodeType>) super.load(model);
	}

	/** The code's name for into(ImageView): shows the result in the view. */
	public ViewTarget<ImageView, TranscodeType> loadObject(ImageView view) {
		// Unlike the other loadObject overload, this one starts the request and returns the
		// target. Glide clears any earlier request on the view first and requires the call on the
		// main thread.
		return into(view);
	}
}
