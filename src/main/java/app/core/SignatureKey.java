package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

/**
 * A Glide cache signature made from a value (a version or an id): Glide's {@link ObjectKey} under
 * the name the code uses (ObjectKey is final, so this holds one).
 */
public class SignatureKey implements Key {
	private final ObjectKey key;

	public SignatureKey(@NonNull Object value) {
		this.key = new ObjectKey(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SignatureKey && key.equals(((SignatureKey) other).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		key.updateDiskCacheKey(messageDigest);
	}

	@Override
	public String toString() {
		return key.toString();
	}
}
