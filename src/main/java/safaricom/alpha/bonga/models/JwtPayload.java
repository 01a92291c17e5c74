/*
 * Holds three string fields of a token payload and moves them to and from JSON objects, using
 * field names numbered by IndexWriter and FieldIndexReader. toJson opens an object, writeFields
 * emits the three members, and fromJson loops over members, handing each index to readField. No
 * constructor is declared, so a new instance has all three fields null until they are set or read.
 */
package safaricom.alpha.bonga.models;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.IndexWriter;

public class JwtPayload {


    private String uid;

    private String token;

    private String iat;


    public String getUid ()
    {
        return uid;
    }

    public void setUid (String uid)
    {
        this.uid = uid;
    }

    public String getToken ()
    {
        return token;
    }

    public void setToken (String token)
    {
        this.token = token;
    }

    public String getIat ()
    {
        return iat;
    }

    public void setIat (String iat)
    {
        this.iat = iat;
    }

    /**
     * Prints all three values, token included, on one line labelled ClassPojo; a null field
     * appears as the text null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [uid = "+uid+", token = "+token+", iat = "+iat+"]";
    }

    // writes every field, each name given by its index
    protected void writeFields(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) throws IOException
    {
        // The comparison with this passes for any String, so uid, token and iat are always
        // written, in that order, even when null.
        if (this != (Object) uid) {
            indexWriter.writeName(writer, 27);
            writer.value(uid);
        }
        if (this != (Object) token) {
            indexWriter.writeName(writer, 47);
            writer.value(token);
        }
        if (this != (Object) iat) {
            indexWriter.writeName(writer, 35);
            writer.value(iat);
        }
    }

    // reads the field with the given index from the reader
    protected void readField(AdapterRegistry registry, JsonReader reader, int fieldIndex) throws IOException
    {
        // Index 16 fills iat, 41 fills uid and 50 fills token. A null token clears the field, a
        // boolean is stored as "true" or "false", and any other value is read with nextString.
        // Other indexes are skipped, so unknown members are ignored.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            case 16:
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        iat = reader.nextString();
                        break;
                    }
                    iat = Boolean.toString(reader.nextBoolean());
                    break;
                }
                iat = null;
                reader.nextNull();
                break;
            case 41:
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        uid = reader.nextString();
                        break;
                    }
                    uid = Boolean.toString(reader.nextBoolean());
                    break;
                }
                uid = null;
                reader.nextNull();
                break;
            case 50:
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        token = reader.nextString();
                        break;
                    }
                    token = Boolean.toString(reader.nextBoolean());
                    break;
                }
                token = null;
                reader.nextNull();
                break;
            default:
                reader.skipValue();
                break;
        }
    }

    public void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) throws IOException
    {
        writer.beginObject();
        writeFields(registry, writer, indexWriter);
        writer.endObject();
    }

    /**
     * Must start at an object's opening brace and leaves the reader just after its closing brace.
     */
    public void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader) throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(registry, reader, indexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
