package app.core;

import android.text.TextUtils;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

/** Reads the TransactionMetadata a message row or extension carries as JSON; empty gives null. */
public final class TransactionParser {
    private TransactionParser() {
    }

    public static TransactionMetadata parseTransactionMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        // The anonymous subclass captures the generic type for the parser.
        Type type = new TypeToken<TransactionMetadata>() {
        }.type;
        return new AdapterRegistry().fromJson(metadata, type);
    }
}
