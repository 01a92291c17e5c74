/*
 * Records a transaction's id, type code and amount for a message and converts them to and from
 * JSON with Gson's streaming API, naming fields by integer indices. The id and type are written
 * directly. The amount is boxed and written through an adapter resolved from the AdapterRegistry,
 * and read back through the registry's Double adapter.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.MetadataParseException;
import app.core.TypeAdapterResolver;
import app.core.TypeToken;

public class TransactionMetadata implements MessageMetadata {
  private String transactionId;
  private int transactionType;
  //transaction amount
  private double amount;

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public int getTransactionType() {return transactionType;}

  public void setTransactionType(int transactionType) {this.transactionType = transactionType;}

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  /**
   * The id comes first, then the type as a boxed Integer, then the amount; the int and double are
   * written even when zero.
   */
  public final void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter)
      throws IOException {
    writer.beginObject();
    // a field is never the same reference as this, so the id is always written
    if ((Object) this != transactionId) {
      indexWriter.writeName(writer, 29);
      writer.value(transactionId);
    }
    indexWriter.writeName(writer, 37);
    writer.value(Integer.valueOf(transactionType));
    indexWriter.writeName(writer, 33);
    Class<Double> amountClass = double.class;
    Double boxedAmount = amount;
    TypeAdapterResolver.resolve(registry, amountClass, boxedAmount).write(writer, boxedAmount);
    writer.endObject();
  }

  /**
   * Names the switch does not match are skipped. amount and transactionType keep their earlier
   * values when absent or null, while a null id clears the id.
   */
  public final void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader)
      throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int index = indexReader.readIndex(reader);
      boolean hasValue = reader.peek() != JsonToken.NULL;
      switch (index) {
        case 25:
          if (hasValue) {
            amount = ((Double) registry.getAdapter(new TypeToken(Double.class)).read(reader)).doubleValue();
          } else {
            reader.nextNull();
          }
          break;
        case 35:
          if (hasValue) {
            // A boolean id such as true is kept as the string "true"; numbers and strings pass
            // through nextString.
            if (reader.peek() != JsonToken.BOOLEAN) {
              transactionId = reader.nextString();
            } else {
              transactionId = Boolean.toString(reader.nextBoolean());
            }
          } else {
            transactionId = null;
            reader.nextNull();
          }
          break;
        case 46:
          if (hasValue) {
            // A value outside int range or with a fraction makes nextInt throw, which becomes
            // MetadataParseException.
            try {
              transactionType = reader.nextInt();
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
}
