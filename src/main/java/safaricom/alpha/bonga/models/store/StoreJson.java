package safaricom.alpha.bonga.models.store;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import core.FieldName;

/**
 * The Gson of the store: a field's JSON name is its @FieldName, else its name in snake case
 * (productName as "product_name"). The store models also travel in Parcels as this JSON.
 */
public final class StoreJson {
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                FieldName name = field.getAnnotation(FieldName.class);
                return name != null ? name.value() : FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);
            })
            .create();

    private StoreJson() {
    }
}
