/*
 * Gson type adapter for HakikishaRequest that hands the real work to the model's own toJson and
 * fromJson, passing along the registry and the index reader or writer it was built with. JSON null
 * maps to Java null in both directions.
 */
package app.core;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.models.HakikishaRequest;

public final class HakikishaRequestAdapter extends TypeAdapter implements TypeMarker {
    private AdapterRegistry gson;
    private FieldIndexReader factory;
    private IndexWriter options;

    public HakikishaRequestAdapter(AdapterRegistry gson, FieldIndexReader factory, IndexWriter options) {
        this.gson = gson;
        this.factory = factory;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((HakikishaRequest) value).toJson(this.gson, out, this.options);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        HakikishaRequest result;
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it before null is returned.
            in.skipValue();
            return null;
        } else {
            // A fresh instance is filled in place by fromJson, which reads the fields through the
            // index reader.
            result = new HakikishaRequest();
            result.fromJson(this.gson, in, this.factory);
            return result;
        }
    }
}
