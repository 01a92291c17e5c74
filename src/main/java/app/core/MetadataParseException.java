package app.core;

import com.google.gson.JsonSyntaxException;

/**
 * Gson's {@link JsonSyntaxException} (JSON that does not fit the type being read) under the name
 * the app's JSON readers throw.
 */
public class MetadataParseException extends JsonSyntaxException {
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
