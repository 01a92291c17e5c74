/*
 * Streams WalletSnapshot to and from JSON. A null snapshot is written as a JSON null, and a JSON
 * null token is consumed and read back as null. Any other snapshot is written by writeJson with
 * the registry and name writer. Reading builds a fresh WalletSnapshot and lets readJson fill it
 * from the registry and field index.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class WalletSnapshotAdapter extends JsonStreamAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader fieldIndex;
    private IndexWriter nameWriter;

    public WalletSnapshotAdapter(AdapterRegistry gson, FieldIndexReader fieldIndex, IndexWriter nameWriter){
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
        ((WalletSnapshot)messagePath).writeJson(this.gson,out, this.nameWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader just after it, so the enclosing parse
            // carries on from the right place.
            reader.skipValue();
            return null;
        }
        // Starting from a new snapshot means fields that are null or missing in the input come out
        // as 0 or null.
        final WalletSnapshot snapshot = new WalletSnapshot();
        snapshot.readJson(this.gson, reader, this.fieldIndex);
        return snapshot;
    }
}
