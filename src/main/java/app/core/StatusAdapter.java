/*
 * Gson type adapter that stores a TransactionStatus as an integer index through the index writer
 * and reads it back through the index reader. Writing maps SUCCESS, PENDING and FAIL to 5, 30 and
 * 23. Reading maps 33, 34 and 42 back to SUCCESS, PENDING and FAIL, and any other index yields
 * null. Null values are written as JSON null.
 */
package app.core;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StatusAdapter extends TypeAdapter implements TypeMarker {
    private AdapterRegistry gson;
    private FieldIndexReader factory;
    private IndexWriter options;

    public StatusAdapter(AdapterRegistry gson, FieldIndexReader factory, IndexWriter options) {
        this.gson = gson;
        this.factory = factory;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // The index writer chosen at construction decides how the integer is actually encoded.
            IndexWriter indexWriter = this.options;
            int i = -1;
            if (value == PaymentRequest.TransactionStatus.SUCCESS) {
                i = 5;
            } else if (value == PaymentRequest.TransactionStatus.PENDING) {
                i = 30;
            } else if (value == PaymentRequest.TransactionStatus.FAIL) {
                i = 23;
            }
            indexWriter.writeValue(out, i);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Stays null for any index that none of the cases below matches.
        PaymentRequest.TransactionStatus transactionStatus = null;
        switch (this.factory.readIndex(in)) {
            case 33:
                transactionStatus = PaymentRequest.TransactionStatus.SUCCESS;
                break;
            case 34:
                transactionStatus = PaymentRequest.TransactionStatus.PENDING;
                break;
            case 42:
                transactionStatus = PaymentRequest.TransactionStatus.FAIL;
                break;
        }
        return transactionStatus;
    }
}
