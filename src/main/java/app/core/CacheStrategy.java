package app.core;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The disk cache strategies the code names, as Glide's {@link DiskCacheStrategy} values. DEFAULT and ALL
 * are Glide's AUTOMATIC and ALL; which Glide value the other names stood for is not known, and they
 * are given the closest fit (thumbnails and alternates keep the decoded resource, presets the data).
 */
public final class CacheStrategy {
	public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
	public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
	public static final DiskCacheStrategy ALTERNATE = DiskCacheStrategy.RESOURCE;
	public static final DiskCacheStrategy THUMBNAIL = DiskCacheStrategy.RESOURCE;
	public static final DiskCacheStrategy PRESET = DiskCacheStrategy.DATA;

	private CacheStrategy() {
	}
}
