/*
 * Holds the member uid and GroupEvent of a group update attached to a message, and moves them to
 * and from JSON by hand with Gson's streaming reader and writer. Field names pass through
 * indexWriter and indexReader as integer indices rather than literal keys. The GroupEvent value
 * goes through an adapter looked up in the AdapterRegistry.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.GroupEvent;
import app.core.IndexWriter;
import app.core.TypeAdapterResolver;
import app.core.TypeToken;

public class GroupUpdateMetadata implements MessageMetadata {
    private String uid;
    private GroupEvent type;

    public GroupUpdateMetadata(String uid, GroupEvent type) {
        this.uid = uid;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public GroupEvent getType() {
        return type;
    }

    public final void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter)
            throws IOException {
        writer.beginObject();
        // a field is never the same reference as this, so every field is written
        if ((Object) this != uid) {
            indexWriter.writeName(writer, 27);
            writer.value(uid);
        }
        if ((Object) this != type) {
            indexWriter.writeName(writer, 6);
            TypeAdapterResolver.resolve(registry, GroupEvent.class, type).write(writer, type);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object, mapping each name to an index with indexReader; names it does not
     * know are skipped, so extra fields are tolerated and absent fields keep their current values.
     */
    public final void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.readIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 23:
                    if (hasValue) {
                        type = (GroupEvent) registry.getAdapter(new TypeToken(GroupEvent.class)).read(reader);
                    } else {
                        // An explicit JSON null clears the event, and the null token must still be
                        // consumed before the next name can be read.
                        type = null;
                        reader.nextNull();
                    }
                    break;
                case 41:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            uid = reader.nextString();
                        } else {
                            // A JSON boolean is stored as its text, so true becomes the string
                            // "true".
                            uid = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        uid = null;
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

    /**
     * The empty constructor leaves both fields null for fromJson to fill.
     */
    public GroupUpdateMetadata() {
    }
}
