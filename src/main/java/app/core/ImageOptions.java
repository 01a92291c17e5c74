package app.core;

/**
 * Option sets built once and kept (see {@link RequestOptions}).
 */
public class ImageOptions extends RequestOptions {
	public static RequestOptions cropOptions;
	public static RequestOptions cachedOptions;
	public static RequestOptions circleCropOptions;
}
