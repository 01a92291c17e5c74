package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a JSON name or string value and gives its index in a fixed table (-1 when it has none); the
 * counterpart of {@link IndexWriter}.
 */
public interface FieldIndexReader {
	int readNameIndex(JsonReader reader) throws IOException;

	int readStringIndex(JsonReader reader) throws IOException;

	/** The index of the next name, or of the next string value when no name comes next. */
	default int readIndex(JsonReader reader) throws IOException {
		return reader.peek() == JsonToken.NAME ? readNameIndex(reader) : readStringIndex(reader);
	}

	default int nextFieldIndex(JsonReader reader) throws IOException {
		return readNameIndex(reader);
	}

	default int readValueCode(JsonReader reader) throws IOException {
		return readStringIndex(reader);
	}
}
