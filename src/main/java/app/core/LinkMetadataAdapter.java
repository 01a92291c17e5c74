/*
 * Streams LinkMetadata to and from JSON. A null object is written as a JSON null, and a JSON null
 * token is consumed and read back as null. Any other object is written by its own toJson with the
 * name writer. Reading builds a fresh LinkMetadata and lets its fromJson fill it from the field
 * index.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public final class LinkMetadataAdapter extends JsonStreamAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader fieldIndex;
    private IndexWriter nameWriter;

    public LinkMetadataAdapter(AdapterRegistry gson, FieldIndexReader fieldIndex, IndexWriter nameWriter){
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(final JsonWriter out, final Object messagePath) throws IOException {
        if (messagePath == null) {
            out.nullValue();
            return;
        }
        ((LinkMetadata)messagePath).toJson(out, this.nameWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader just after it, so the enclosing parse
            // carries on from the right place.
            reader.skipValue();
            return null;
        }
        final LinkMetadata metadata = new LinkMetadata();
        metadata.fromJson(reader, this.fieldIndex);
        return metadata;
    }
}
