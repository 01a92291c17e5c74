/*
 * Turns RequestMoneyMetadata.Status values into numeric codes for the name writer, and codes from
 * the field index back into statuses. A null status is written as a JSON null. The write codes are
 * 42, 51 and 48 for ACCEPTED, UNTOUCHED and DECLINED, while read accepts 21, 51 and 4 for the same
 * three.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;

public final class RequestMoneyStatusAdapter extends JsonStreamAdapter implements TypeMarker {

    private AdapterRegistry gson;
    private FieldIndexReader fieldIndex;
    private IndexWriter nameWriter;

    public RequestMoneyStatusAdapter(AdapterRegistry gson, FieldIndexReader fieldIndex, IndexWriter nameWriter){
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(final JsonWriter out, final Object status) throws IOException {
        if (status == null) {
            out.nullValue();
            return;
        }
        // Tests identity against each constant in turn. DECLINED fails the first two tests and
        // writes 48; any status outside the three writes -1.
        this.nameWriter.writeValue(out, (int)((status == RequestMoneyMetadata.Status.ACCEPTED) ? 42 : ((status == RequestMoneyMetadata.Status.UNTOUCHED) ? 51 : ((status == RequestMoneyMetadata.Status.DECLINED) ? 48 : -1))));
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // Any code other than 21, 51 or 4 returns null, so an unrecognised value reads as no
        // status instead of failing.
        switch (this.fieldIndex.readValueCode(reader)) {
            case 21: {
                return RequestMoneyMetadata.Status.ACCEPTED;
            }
            case 51: {
                return RequestMoneyMetadata.Status.UNTOUCHED;
            }
            case 4: {
                return RequestMoneyMetadata.Status.DECLINED;
            }
            default: {
                return null;
            }
        }
    }
}
