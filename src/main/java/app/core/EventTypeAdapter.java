/*
 * Gson TypeAdapter mapping GroupEvent to and from JSON through injected helpers: FieldIndexReader
 * turns the current token into an int index on read, and IndexWriter writes a byte code on write.
 * On read, indexes 1, 2, 5 and 40 give removed, created, left and added, and any other index gives
 * null. On write, null becomes JSON null; otherwise removed writes 43, left 15, added 41, created
 * 3, and any other value -1.
 */
package app.core;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class EventTypeAdapter extends TypeAdapter implements TypeMarker {
   private AdapterRegistry gson;
   private FieldIndexReader tokenSelector;
   private IndexWriter codeWriter;

   public EventTypeAdapter(AdapterRegistry gson, FieldIndexReader tokenSelector, IndexWriter codeWriter) {
      this.gson = gson;
      this.tokenSelector = tokenSelector;
      this.codeWriter = codeWriter;
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      GroupEvent event;
      switch(this.tokenSelector.readIndex(reader)) {
      case 1:
         event = GroupEvent.removed;
         break;
      case 2:
         event = GroupEvent.created;
         break;
      case 3:
      case 4:
      default:
         event = null;
         break;
      case 5:
         event = GroupEvent.left;
         break;
      case 40:
         event = GroupEvent.added;
      }

      return event;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         byte code = -1;
         if(value == GroupEvent.removed) {
            code = 43;
         } else if(value == GroupEvent.left) {
            code = 15;
         } else if(value == GroupEvent.added) {
            code = 41;
         } else if(value == GroupEvent.created) {
            code = 3;
         }

         this.codeWriter.writeValue(writer, code);
      }

   }
}
