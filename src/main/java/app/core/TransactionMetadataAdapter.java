/*
 * Gson TypeAdapter for TransactionMetadata that leaves field handling to the model itself. write
 * emits a JSON null for a null value; otherwise it calls the model's toJson with the registry and
 * the writer context. read returns null for a JSON null; otherwise it fills a new
 * TransactionMetadata through its fromJson with the reader context. The registry and both contexts
 * are fixed at construction and shared by every call.
 */
package app.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

public final class TransactionMetadataAdapter extends TypeAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader readerContext;
    private IndexWriter writerContext;

    public TransactionMetadataAdapter(AdapterRegistry gson, FieldIndexReader readerContext, IndexWriter writerContext) {
        this.gson = gson;
        this.readerContext = readerContext;
        this.writerContext = writerContext;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Any non-null value must be a TransactionMetadata; another type fails here with a
            // ClassCastException.
            TransactionMetadata localModel = (TransactionMetadata) value;
            localModel.toJson(gson, out, writerContext);
        }

    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        TransactionMetadata localModel;
        if (in.peek() == JsonToken.NULL) {
            localModel = null;
            // The null token has to be consumed so the reader moves past it before the caller
            // reads on.
            in.skipValue();
        } else {
            localModel = new TransactionMetadata();
            localModel.fromJson(gson, in, readerContext);
        }
        return localModel;
    }
}
