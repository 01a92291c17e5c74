/*
 * Contract for writing a JSON name or value selected by an integer index.
 */
package app.core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface IndexWriter {
    void writeName(final JsonWriter p0, final int p1) throws IOException;
    
    void writeValue(final JsonWriter p0, final int p1) throws IOException;
}
