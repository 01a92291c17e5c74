/*
 * Carries a link preview for a message: its URL, title, description and image. It converts them to
 * and from JSON by hand with Gson's streaming API, writing and reading each name as an integer
 * index through indexWriter and indexReader. Each of the four string fields sits under its own
 * index. Every value is plain text, so no adapter registry is needed.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldIndexReader;
import app.core.IndexWriter;

public class LinkMetadata implements MessageMetadata {
    private String link;
    private String title;
    private String description;
    private String image;

    public LinkMetadata(String link, String title, String description, String image) {
        this.link = link;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Writes one object with the four fields in the order link, title, description, image, each
     * preceded by its name from indexWriter.
     */
    public final void toJson(JsonWriter writer, IndexWriter indexWriter) throws IOException {
        writer.beginObject();
        // a field is never the same reference as this, so every field is written
        if ((Object) this != link) {
            indexWriter.writeName(writer, 24);
            writer.value(link);
        }
        if ((Object) this != title) {
            indexWriter.writeName(writer, 25);
            writer.value(title);
        }
        if ((Object) this != description) {
            indexWriter.writeName(writer, 44);
            writer.value(description);
        }
        if ((Object) this != image) {
            indexWriter.writeName(writer, 2);
            writer.value(image);
        }
        writer.endObject();
    }

    /**
     * Reads one object field by field. An index not matched by a case is skipped with skipValue,
     * and a field whose name never appears keeps the value it had before the call.
     */
    public final void fromJson(JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.readIndex(reader);
            // Checked before the switch so each case can tell an explicit null from a value
            // without consuming the token.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 17:
                    if (hasValue) {
                        // Any non-boolean scalar is taken by nextString, which in Gson also
                        // accepts numbers as text; a boolean is turned into "true" or "false".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            description = reader.nextString();
                        } else {
                            description = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        // A JSON null clears the field and must still be consumed, otherwise the
                        // next readIndex would meet the null instead of a name.
                        description = null;
                        reader.nextNull();
                    }
                    break;
                case 22:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            image = reader.nextString();
                        } else {
                            image = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        image = null;
                        reader.nextNull();
                    }
                    break;
                case 24:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            link = reader.nextString();
                        } else {
                            link = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        link = null;
                        reader.nextNull();
                    }
                    break;
                case 49:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            title = reader.nextString();
                        } else {
                            title = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        title = null;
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
     * The no-argument constructor leaves every field null, ready for fromJson.
     */
    public LinkMetadata() {
    }
}
