package safaricom.alpha.bonga.models.store;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.core.SerializedField;
import core.FieldName;

/**
 * The Gson of the store: a field's JSON name is its @FieldName, else its name in snake case
 * (productName as "product_name"); @SerializedField is read as @FieldName. The store models also travel in Parcels as this JSON.
 */
public final class StoreJson {
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                FieldName name = field.getAnnotation(FieldName.class);
                if (name != null) return name.value();
                SerializedField serialized = field.getAnnotation(SerializedField.class);
                if (serialized != null) return serialized.value();
                return FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);
            })
            .create();

    private StoreJson() {
    }
}
