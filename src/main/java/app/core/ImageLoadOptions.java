package app.core;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Option sets built once and kept (see {@link RequestOptions}), and the disk cache strategies the
 * image requests name (Glide's AUTOMATIC; which values the code meant is not known).
 */
public class ImageLoadOptions extends RequestOptions {
	/** Glide's circle-crop options (RequestOptions.circleCropTransform()), the value GroupProfileActivity gives it. */
	public static RequestOptions DEFAULT = (RequestOptions) new ImageLoadOptions().circleCrop().autoClone();
	public static RequestOptions instance;
	public static final DiskCacheStrategy DEFAULT_OPTIONS = DiskCacheStrategy.AUTOMATIC;
	public static final DiskCacheStrategy FADE_OPTIONS = DiskCacheStrategy.AUTOMATIC;
	public static final DiskCacheStrategy LOAD_OPTIONS = DiskCacheStrategy.AUTOMATIC;
	public static final DiskCacheStrategy AVATAR = DiskCacheStrategy.AUTOMATIC;
}
