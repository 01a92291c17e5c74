package app.core;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The disk cache strategy the avatar requests name (Glide's AUTOMATIC).
 */
public final class CachePolicy {
	public static final DiskCacheStrategy STANDARD = DiskCacheStrategy.AUTOMATIC;

	private CachePolicy() {
	}
}
