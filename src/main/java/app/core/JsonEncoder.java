package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson set-up of the payment payloads: set the flags, then take the Gson (create, build and
 * getRegistry are the names the requests use). Transient and static fields are left out.
 */
public class JsonEncoder {
    public boolean serializeNulls = false;
    public boolean escapeHtmlChars = true;

    public Gson create() {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) builder.serializeNulls();
        if (!escapeHtmlChars) builder.disableHtmlEscaping();
        return builder.create();
    }

    public Gson build() {
        return create();
    }

    public Gson getRegistry() {
        return create();
    }
}
