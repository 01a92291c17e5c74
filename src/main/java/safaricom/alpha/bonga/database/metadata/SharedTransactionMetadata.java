/*
 * Describes a completed transaction shared in a message: its id, type code, recipient, amount and
 * completion time. fromTransactionResponse builds one from a TransactionResponse. toJson and
 * fromJson move it through Gson's streaming API with integer name indices. The string and int
 * fields are written directly, while the long time and double amount go through adapters from the
 * AdapterRegistry. The time is kept as epoch milliseconds, so the Date accessors convert on each
 * call.
 */
package safaricom.alpha.bonga.database.metadata;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.MetadataParseException;
import app.core.TypeAdapterResolver;
import app.core.TypeToken;

import safaricom.alpha.bonga.models.TransactionResponse;

public class SharedTransactionMetadata implements MessageMetadata {
    private String transactionId;
    /**
     * Holds an enum ordinal set by fromTransactionResponse, not the enum itself.
     */
    private int transactionType;
    //transaction receiver
    private String recipient;
    //transaction amount
    private double amount;
    /**
     * Epoch milliseconds; 0 until set, which getTransactionDate turns into the start of the epoch.
     */
    private long transactionTime;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionType() {return transactionType;}

    public void setTransactionType(int transactionType) {this.transactionType = transactionType;}

    public long getTransactionTime() {return transactionTime;}

    public void setTransactionTime(long transactionTime) {this.transactionTime =
            transactionTime;}

    /**
     * Builds a new Date on each call, so changing the returned Date does not alter this object.
     */
    public Date getTransactionDate() {return new Date(transactionTime);}

    /**
     * Keeps only the milliseconds of the given date; a null date throws NullPointerException.
     */
    public void setTransactionDate(Date date) {this.transactionTime = date.getTime();}

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Copies the amount and id from the response's metadata, the readable form of the recipient,
     * the completion date as milliseconds and the transaction type as its ordinal, so the third
     * constant of that enum is stored as 2.
     */
    public static SharedTransactionMetadata fromTransactionResponse(TransactionResponse response){
        SharedTransactionMetadata stm = new SharedTransactionMetadata();
        stm.setAmount(response.getMetadata().getAmount());
        stm.setTransactionId(response.getMetadata().getTransactionId());
        stm.setRecipient(response.getReadableRecipient());
        stm.setTransactionDate(response.getDateComplete());
        stm.setTransactionType(response.getTransactionType().ordinal());
        return stm;
    }

    /**
     * Writes id, type, time, recipient and amount in that order. The int goes straight to the
     * writer, while the long and double are boxed so TypeAdapterResolver can pick an adapter from
     * the primitive class and the value.
     */
    public final void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter)
            throws IOException {
        writer.beginObject();
        // a field is never the same reference as this, so every field is written
        if ((Object) this != transactionId) {
            indexWriter.writeName(writer, 29);
            writer.value(transactionId);
        }
        indexWriter.writeName(writer, 37);
        writer.value(Integer.valueOf(transactionType));
        indexWriter.writeName(writer, 28);
        Class<Long> timeClass = long.class;
        Long boxedTime = transactionTime;
        TypeAdapterResolver.resolve(registry, timeClass, boxedTime).write(writer, boxedTime);
        if ((Object) this != recipient) {
            indexWriter.writeName(writer, 36);
            writer.value(recipient);
        }
        indexWriter.writeName(writer, 33);
        Class<Double> amountClass = double.class;
        Double boxedAmount = amount;
        TypeAdapterResolver.resolve(registry, amountClass, boxedAmount).write(writer, boxedAmount);
        writer.endObject();
    }

    public final void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Unmatched indices are skipped, and the primitive fields keep their current values
            // when their name is absent or its value is an explicit null.
            int index = indexReader.readIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 20:
                    if (hasValue) {
                        // The registry's Long adapter reads the value, which is then unboxed into
                        // the millisecond field.
                        transactionTime = ((Long) registry.getAdapter(new TypeToken(Long.class)).read(reader)).longValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 25:
                    if (hasValue) {
                        amount = ((Double) registry.getAdapter(new TypeToken(Double.class)).read(reader)).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 35:
                    if (hasValue) {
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
                        try {
                            // Gson's nextInt rejects a non-int value such as 2.5 with
                            // NumberFormatException, which is reported here as
                            // MetadataParseException.
                            transactionType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new MetadataParseException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 47:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            recipient = reader.nextString();
                        } else {
                            recipient = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        recipient = null;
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
