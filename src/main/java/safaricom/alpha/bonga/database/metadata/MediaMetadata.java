/*
 * Stores the pixel width and height of a message's media and converts them to and from a JSON
 * object with Gson's streaming API, naming each field by an integer index.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.MetadataParseException;

public class MediaMetadata implements MessageMetadata {
  private int width;
  private int height;

  public MediaMetadata(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Both ints are always written, since primitives cannot be null.
   */
  public final void toJson(JsonWriter writer, IndexWriter indexWriter) throws IOException {
    writer.beginObject();
    indexWriter.writeName(writer, 11);
    writer.value(Integer.valueOf(width));
    indexWriter.writeName(writer, 19);
    writer.value(Integer.valueOf(height));
    writer.endObject();
  }

  public final void fromJson(JsonReader reader, FieldIndexReader indexReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int index = indexReader.readIndex(reader);
      boolean hasValue = reader.peek() != JsonToken.NULL;
      switch (index) {
        case 8:
          if (hasValue) {
            // Gson's nextInt throws NumberFormatException for a value that is not a whole int,
            // such as 1.5 or 3000000000, and that is rethrown as MetadataParseException.
            try {
              width = reader.nextInt();
            } catch (NumberFormatException e) {
              throw new MetadataParseException(e);
            }
          } else {
            // A JSON null leaves width unchanged; for a fresh object that means 0.
            reader.nextNull();
          }
          break;
        case 31:
          if (hasValue) {
            try {
              height = reader.nextInt();
            } catch (NumberFormatException e) {
              throw new MetadataParseException(e);
            }
          } else {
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
   * Both dimensions start at 0 until fromJson sets them.
   */
  public MediaMetadata() {
  }
}
