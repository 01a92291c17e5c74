/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, with JSON
 * null mapped to null in both directions.
 */
package app.core;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(AdapterRegistry gson, TypeToken<T> typeToken) {
            // Matches only the exact raw type java.sql.Date, not java.util.Date or subclasses;
            // every other type gets null.
            return typeToken.rawType == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat is not thread-safe, so reading and writing are synchronized on the adapter.
     * The default locale and time zone apply.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public DateTypeAdapter() {
        super();
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        writeDate(writer, (Date) value);

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        return readDate(reader);
    }

    private synchronized Date readDate(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // The pattern has no time fields, so the parsed value is midnight of that day and any
            // time of day is lost on a round trip.
            long value = this.dateFormat.parse(reader.nextString()).getTime();
            return new Date(value);
        } catch (ParseException e) {
            // Text that does not fit the pattern surfaces as JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    private synchronized void writeDate(JsonWriter writer, Date date) throws IOException {
        String value = date == null ? null : this.dateFormat.format(date);
        writer.value(value);
    }
}
