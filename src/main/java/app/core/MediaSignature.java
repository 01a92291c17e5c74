package app.core;

import androidx.annotation.NonNull;

/** A Glide cache signature made from a value: {@link SignatureKey} under the name the code uses. */
public final class MediaSignature extends SignatureKey {
	public MediaSignature(@NonNull Object value) {
		super(value);
	}
}
