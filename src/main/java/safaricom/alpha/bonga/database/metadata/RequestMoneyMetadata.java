/*
 * Tracks whether a money request in a message is still untouched, accepted or declined. It
 * converts that single status to and from JSON using an enum adapter taken from the
 * AdapterRegistry.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.TypeAdapterResolver;
import app.core.TypeToken;

public class RequestMoneyMetadata implements MessageMetadata {
    public enum Status {UNTOUCHED, ACCEPTED, DECLINED}
    /**
     * A new request starts as UNTOUCHED; fromJson can later replace this, including with null.
     */
    private Status status = Status.UNTOUCHED;


    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public final void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter)
            throws IOException {
        writer.beginObject();
        // a field is never the same reference as this, so the status is always written
        if ((Object) this != status) {
            indexWriter.writeName(writer, 10);
            // TypeAdapterResolver chooses the writing adapter from the declared Status class and
            // the current value.
            TypeAdapterResolver.resolve(registry, Status.class, status).write(writer, status);
        }
        writer.endObject();
    }

    public final void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.readIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 37:
                    if (hasValue) {
                        // Reading uses the registry's adapter for Status directly and casts its
                        // result.
                        status = (Status) registry.getAdapter(new TypeToken(Status.class)).read(reader);
                    } else {
                        // An explicit null overrides the UNTOUCHED default, so getStatus can
                        // return null after reading.
                        status = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
