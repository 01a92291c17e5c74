package app.core;

import android.text.TextUtils;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;

/** Reads the RequestMoneyMetadata a message row or extension carries as JSON; empty gives null. */
public final class RequestMoneyParser {
    private RequestMoneyParser() {
    }

    public static RequestMoneyMetadata parseRequestMoneyMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        // The anonymous subclass captures the generic type for the parser.
        Type type = new TypeToken<RequestMoneyMetadata>() {
        }.type;
        return new AdapterRegistry().fromJson(metadata, type);
    }
}
