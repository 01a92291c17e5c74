package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of thumbnails, as Glide's RoundedCorners does (that class is final and needs a
 * radius; the code gives none, so a fixed radius in pixels is used).
 */
public class RoundedCornersTransform extends BitmapTransformation {
	private static final String ID = "app.core.RoundedCornersTransform";
	private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
	static final int RADIUS = 16;

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.roundedCorners(pool, toTransform, RADIUS);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RoundedCornersTransform;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		messageDigest.update(ByteBuffer.allocate(4).putInt(RADIUS).array());
	}
}
