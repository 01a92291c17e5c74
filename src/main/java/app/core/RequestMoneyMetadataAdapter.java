/*
 * Streams RequestMoneyMetadata to and from JSON. A null object is written as a JSON null, and a
 * JSON null token is consumed and read back as null. Any other object writes itself through toJson
 * with the shared registry and name writer. Reading builds a fresh instance and lets fromJson fill
 * it from the registry and field index.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;

public final class RequestMoneyMetadataAdapter extends JsonStreamAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader fieldIndex;
    private IndexWriter nameWriter;

    public RequestMoneyMetadataAdapter(AdapterRegistry gson, FieldIndexReader fieldIndex, IndexWriter nameWriter){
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
        ((RequestMoneyMetadata)messagePath).toJson(this.gson,out, this.nameWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader just after it, so the enclosing parse
            // carries on from the right place.
            reader.skipValue();
            return null;
        }
        // A new instance on every read keeps one request's fields from leaking into the next.
        final RequestMoneyMetadata metadata = new RequestMoneyMetadata();
        metadata.fromJson(this.gson, reader, this.fieldIndex);
        return metadata;
    }
}
