package app.core;

import android.text.TextUtils;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;

/** Reads the SharedTransactionMetadata a message row or extension carries as JSON; empty gives null. */
public final class SharedTransactionParser {
    private SharedTransactionParser() {
    }

    public static SharedTransactionMetadata parseSharedTransactionMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        // The anonymous subclass captures the generic type for the parser.
        Type type = new TypeToken<SharedTransactionMetadata>() {
        }.type;
        return new AdapterRegistry().fromJson(metadata, type);
    }

    /** The same parse, under the name the shared transaction element's parser uses. */
    public static SharedTransactionMetadata parse(String metadata) {
        return parseSharedTransactionMetadata(metadata);
    }
}
