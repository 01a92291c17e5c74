package app.core;

import com.google.gson.JsonParseException;

/**
 * JSON that does not fit the type being read: Gson's {@link JsonParseException} (its
 * JsonSyntaxException is final) under the name the app's JSON readers throw.
 */
public class MetadataParseException extends JsonParseException {
	public MetadataParseException(String message) {
		super(message);
	}

	public MetadataParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public MetadataParseException(Throwable cause) {
		super(cause);
	}
}
