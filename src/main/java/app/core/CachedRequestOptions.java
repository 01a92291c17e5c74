/*
 * Static slots for RequestOptions built once and reused; each starts null until assigned, and
 * DEFAULT_OPTIONS is Glide's AUTOMATIC disk cache strategy.
 */
package app.core;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Option sets built once and kept (see {@link RequestOptions}).
 */
public class CachedRequestOptions extends RequestOptions {
	public static RequestOptions centerCropOptions;
	public static RequestOptions sharedOptions;
	public static RequestOptions options;
	public static RequestOptions instance;
	public static RequestOptions shared;
	public static final DiskCacheStrategy DEFAULT_OPTIONS = DiskCacheStrategy.AUTOMATIC;
}
