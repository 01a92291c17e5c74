package app.core;

import com.google.gson.TypeAdapter;

/**
 * The base of the app's generated stream adapters (the *MetadataAdapter classes, WalletSnapshotAdapter,
 * RequestMoneyStatusAdapter): Gson's own {@link TypeAdapter} under the name those files use.
 */
public abstract class JsonStreamAdapter<T> extends TypeAdapter<T> {
}
