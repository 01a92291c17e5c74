/*
 * Streams GroupUpdateMetadata to and from JSON. A null object is written as a JSON null, and a
 * JSON null token is consumed and read back as null. Any other object writes itself through its
 * own toJson with the shared registry and name writer. Reading builds a fresh instance and lets
 * its fromJson fill it from the registry and field index.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

public final class GroupUpdateMetadataAdapter extends JsonStreamAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader fieldIndex;
    private IndexWriter nameWriter;

    public GroupUpdateMetadataAdapter(AdapterRegistry gson, FieldIndexReader fieldIndex, IndexWriter nameWriter){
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
        ((GroupUpdateMetadata)messagePath).toJson(this.gson,out, this.nameWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Skipping consumes the null token, so the enclosing parse resumes after it rather
            // than seeing it again.
            reader.skipValue();
            return null;
        }
        // A new instance on every read keeps values from one document out of the next.
        final GroupUpdateMetadata metadata = new GroupUpdateMetadata();
        metadata.fromJson(this.gson, reader, this.fieldIndex);
        return metadata;
    }
}
