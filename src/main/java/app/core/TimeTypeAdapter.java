/*
 * Gson TypeAdapter that reads and writes java.sql.Time as a 12-hour clock string with an AM/PM
 * marker. FACTORY supplies a new adapter only for the Time type. Reads and writes share one
 * SimpleDateFormat through synchronized methods.
 */
package app.core;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY;
    private final DateFormat format;

    static {
        FACTORY = new TypeAdapterFactory() {
            @Override
            public final <T> TypeAdapter<T> create(final AdapterRegistry adapterRegistry, final TypeToken<T> typeToken) {
                // Only an exact raw-type match gets an adapter; every other type, including a
                // subclass of Time, gets null.
                if (typeToken.rawType == Time.class) {
                    return (TypeAdapter<T>) new TimeTypeAdapter();
                }
                return null;
            }
        };
    }

    public TimeTypeAdapter() {
        // The pattern has no date part, so a parsed value falls on SimpleDateFormat's default day
        // in the default time zone.
        this.format = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return this.readTime(jsonReader);
    }

    /**
     * synchronized because SimpleDateFormat keeps mutable parse state and is not thread-safe.
     */
    private synchronized Time readTime(final JsonReader jsonReader) throws IOException {
        Time time;
        // A JSON null is consumed and mapped to null. A string that does not fit the pattern
        // raises MetadataParseException wrapping the ParseException.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            time = null;
        } else {
            try {
                time = new Time(this.format.parse(jsonReader.nextString()).getTime());
            } catch (ParseException ex) {
                throw new MetadataParseException(ex);
            }
        }
        return time;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        this.writeTime(jsonWriter, (Time) o);
    }

    private synchronized void writeTime(final JsonWriter jsonWriter, final Time time) throws IOException {
        // A null Time is written as a JSON null.
        jsonWriter.value((time == null) ? null : this.format.format(time));
    }
}
