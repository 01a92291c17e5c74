/*
 * Holds a wallet's figures and identity as public fields, and reads or writes them as one JSON
 * object. Field names travel as numeric codes. readJson gets each code from a FieldIndexReader and
 * switches on it, and writeJson hands its own code for each field to an IndexWriter. Long, Double
 * and Date values go through adapters from the registry. All thirteen fields are both read and
 * written, but the two sides use different codes for them.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class WalletSnapshot {
    /**
     * debit, credit and goal are primitives. A JSON null or a missing field leaves whatever value
     * they already had, which is 0 on a new snapshot.
     */
    public int debit;
    public int credit;
    public int goal;
    public String imagePath;
    public String messageId;
    public String name;
    public String description;
    public String membershipId;
    public String membershipStatus;
    /**
     * Read through the registry's Double adapter and written through an adapter resolved for
     * double; a null in the input leaves it unchanged.
     */
    public double balance;

    public String jid;
    public Date updatedAt;
    /**
     * Read through the registry's Long adapter; a null in the input leaves it unchanged.
     */
    public long id;

    /**
     * The reader must be at the start of an object, since beginObject throws otherwise. Fields may
     * come in any order; if a code repeats, the later value wins.
     */
    public final void readJson(AdapterRegistry gson, JsonReader reader, FieldIndexReader fieldIndex) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldCode = fieldIndex.nextFieldIndex(reader);
            // Despite its name, isNull is true when the next token is not a JSON null. Each case
            // reads the value when it is true and consumes the null when it is false.
            boolean isNull = reader.peek() != JsonToken.NULL;
            switch (fieldCode) {
                case 0: {
                    if (isNull) {
                        // A boolean token is stored as its text, "true" or "false". Gson's
                        // nextString also accepts a number, so 12 becomes "12".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.membershipStatus = reader.nextString();
                        } else {
                            this.membershipStatus = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.membershipStatus = null;
                        // The null token must be consumed here, or the loop would take it for the
                        // next field name.
                        reader.nextNull();
                    }
                    break;
                }
                case 7: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.name = reader.nextString();
                        } else {
                            this.name = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.name = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 9: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.jid = reader.nextString();
                        } else {
                            this.jid = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.jid = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 10: {
                    if (isNull) {
                        // The adapter's result is cast to Long and unboxed into the primitive id.
                        this.id = (Long) gson.getAdapter(Long.class).read(reader);
                    } else {
                        // A null id is consumed without touching the field, so id keeps its
                        // earlier value.
                        reader.nextNull();
                    }
                    break;
                }
                case 28: {
                    if (isNull) {
                       // Date parsing is left to whichever Date adapter the registry holds.
                       this.updatedAt =  (Date)gson.getAdapter(Date.class).read(reader);
                    } else {
                        this.updatedAt = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 29: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.description = reader.nextString();
                        } else {
                            this.description = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.description = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 25: {
                    if (isNull) {
                        this.balance = (Double) gson.getAdapter(Double.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 12: {
                    if (isNull) {
                        try {
                            // Gson's nextInt throws NumberFormatException for a value such as 2.5
                            // or "abc". That is rethrown as MetadataParseException, so callers
                            // handle a single failure type.
                            this.debit = (int) reader.nextInt();
                        } catch (NumberFormatException error) {
                            throw new MetadataParseException(error);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 15: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.imagePath = reader.nextString();
                        } else {
                            this.imagePath = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.imagePath = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 13: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.messageId = reader.nextString();
                        } else {
                            this.messageId = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.messageId = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 36: {
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.membershipId = reader.nextString();
                        } else {
                            this.membershipId = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.membershipId = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 23: {
                    if (isNull) {
                        try {
                            this.credit = (int) reader.nextInt();
                        } catch (NumberFormatException error) {
                            throw new MetadataParseException(error);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 37: {
                    if (isNull) {
                        try {
                            this.goal = (int) reader.nextInt();
                        } catch (NumberFormatException error) {
                            throw new MetadataParseException(error);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                default: {
                    // An unknown code's whole value is skipped, nested objects and arrays
                    // included, so new fields in the input do not break parsing.
                    reader.skipValue();
                    break;
                }
            }
        }
        // endObject requires every field to have been consumed, which each case does by reading,
        // skipping or consuming its null.
        reader.endObject();
    }

    /**
     * Writes all thirteen fields in a fixed order, each under the code passed to serializedName.
     * These codes are separate from readJson's: jid goes out under 18 and id under 9, while
     * readJson takes jid from 9 and id from 10. Changing a code on one side therefore does not
     * change the other.
     */
    public final void writeJson(AdapterRegistry gson, JsonWriter out, IndexWriter serializedName) throws IOException {
        out.beginObject();
        serializedName.writeName(out, 9);
        // Boxing lets the adapter resolved for long write the value as an Object.
        Long boxedId = this.id;
        TypeAdapterResolver.resolve(gson, long.class, boxedId).write(out, boxedId);
        // These checks compare this object with a field, so they always pass and every field is written.
        if (this != (Object) this.jid) {
            serializedName.writeName(out, 18);
            // A null string goes through Gson's value(String), which writes a JSON null.
            out.value(this.jid);
        }
        if (this != (Object) this.name) {
            serializedName.writeName(out, 31);
            out.value(this.name);
        }
        serializedName.writeName(out, 38);
        // The int is boxed so it is written as a Number through value(Number).
        out.value(Integer.valueOf(this.debit));
        if (this != (Object) this.imagePath) {
            serializedName.writeName(out, 45);
            out.value(this.imagePath);
        }
        if (this != (Object) this.messageId) {
            serializedName.writeName(out, 4);
            out.value(this.messageId);
        }
        serializedName.writeName(out, 6);
        out.value(Integer.valueOf(this.credit));
        serializedName.writeName(out, 33);
        Double boxedBalance = this.balance;
        // balance always goes out, even when it is 0.0.
        TypeAdapterResolver.resolve(gson, double.class, boxedBalance).write(out, boxedBalance);
        serializedName.writeName(out, 10);
        out.value(Integer.valueOf(this.goal));
        if (this != (Object) this.description) {
            serializedName.writeName(out, 8);
            out.value(this.description);
        }
        if (this != (Object) this.membershipId) {
            serializedName.writeName(out, 12);
            out.value(this.membershipId);
        }
        if (this != (Object) this.membershipStatus) {
            serializedName.writeName(out, 34);
            out.value(this.membershipStatus);
        }
        if (this != (Object) this.updatedAt) {
            serializedName.writeName(out, 49);
            // The Date adapter is resolved with the current value, which may be null.
            TypeAdapterResolver.resolve(gson, Date.class, this.updatedAt).write(out, this.updatedAt);
        }
        out.endObject();
    }

}
