/*
 * Builds Gson TypeAdapters that convert objects to and from JSON objects field by field, using
 * reflection. create gets an ObjectConstructor from the provider and builds a name-to-BoundField
 * map by walking the class and each of its superclasses. excludeField filters the fields, and
 * getFieldNames gives the JSON names for each one. ObjectAdapter reads by looking each incoming
 * JSON name up in that map. It writes every writable entry in the map's insertion order. Each
 * field's adapter comes from its @JsonAdapter annotation when one is present, and otherwise from
 * the registry.
 */
package app.core;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.annotations.Until;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapter implements TypeAdapterFactory {
    /**
     * Used to make each bound field accessible, so private fields can be read and set.
     */
    private final ReflectionAccessor typeCache = ReflectionAccessor.getInstance();

    private final ObjectConstructorProvider constructor;
    private final FieldNamingStrategy naming;
    private final Excluder excluder;
    private final AnnotationPolicy annotationPolicy;

    public ReflectiveTypeAdapter(ObjectConstructorProvider constructor,
                                 FieldNamingStrategy naming,
                                 Excluder excluder,
                                 AnnotationPolicy annotationPolicy) {
        this.constructor = constructor;
        this.naming = naming;
        this.excluder = excluder;
        this.annotationPolicy = annotationPolicy;
    }

    // Returns true when the field takes part in (de)serialization.
    private boolean excludeField(Field field, boolean serialize) {
        // Both the field's declared type and the field itself must pass. A field whose type the
        // excluder rejects is dropped even if its modifiers and annotations pass.
        return !excludeClass(field.getType(), serialize) && !excludeField(field, serialize, excluder);
    }

    /**
     * Uses the opposite sense to the two-argument overload: true here means skip the field. The
     * checks run in order, and the first one that hits returns.
     */
    private boolean excludeField(Field f, boolean serialize, Excluder excluder) {
        // Fields with an excluded modifier are ignored.
        if ((excluder.modifiers & f.getModifiers()) != 0) {
            return true;
        }
        // Version limits from the since/until annotations.
        if (excluder.version != -1.0) {
            // A version of -1.0 turns this whole check off.
            Since since = f.getAnnotation(Since.class);
            Until until = f.getAnnotation(Until.class);
            // @Since is inclusive and @Until is exclusive. With version 2.0, @Since(2.0) passes
            // but @Until(2.0) fails, so such a field is dropped.
            boolean validSince = since == null || since.value() <= excluder.version;
            boolean validUntil = until == null || until.value() > excluder.version;
            if (!(validSince && validUntil)) {
                return true;
            }
        }
        // Synthetic fields are skipped whatever the excluder's settings.
        if (f.isSynthetic()) {
            return true;
        }
        // Fields whose type is a non-static inner class are kept only when serializeInnerClasses
        // is set.
        if (!excluder.serializeInnerClasses && Excluder.isInnerClass(f.getType())) {
            return true;
        }
        // Fields typed as anonymous or local classes are always skipped.
        if (Excluder.isAnonymousOrLocal(f.getType())) {
            return true;
        }

        // The serialize flag picks the strategy list, so a field can be kept in one direction and
        // skipped in the other. Any strategy whose shouldSkip returns true excludes the field.
        List<ExclusionRules.Strategy> strategies = serialize
                ? excluder.serializationStrategies
                : excluder.deserializationStrategies;
        if (!strategies.isEmpty()) {
            new FieldAttributes(f);
            for (ExclusionRules.Strategy strategy : strategies) {
                if (strategy.shouldSkip()) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = naming.translateName(f);
            return Collections.singletonList(name);
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public final <T> TypeAdapter<T> create(AdapterRegistry registry, TypeToken<T> type) {
        Class<? super T> raw = type.rawType;
        TypeAdapter<T> result = null;
        if (Object.class.isAssignableFrom(raw)) {
            ObjectConstructor<T> constructor = this.constructor.get(type);
            result = new ObjectAdapter<>(constructor, getBoundFields(registry, type, raw));
        }
        return result;
    }

    /**
     * Holds the constructor and the name map. Alternate names are separate map entries that point
     * at the same Java field, so JSON using any of them fills that field.
     */
    public static final class ObjectAdapter<T> extends TypeAdapter<T> {

        private final ObjectConstructor<T> valueCreator;
        private final Map<String, BoundField> boundFields;

        ObjectAdapter(ObjectConstructor<T> valueCreator, Map<String, BoundField> boundFields) {
            this.valueCreator = valueCreator;
            this.boundFields = boundFields;
        }

        @Override
        public final T read(JsonReader in) throws IOException {
            // A JSON null returns null without constructing an instance.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Built before the object is opened, so an empty {} still yields a fresh instance with
            // its constructed field values.
            T instance = valueCreator.construct();
            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names, and names whose field is excluded from deserialization, have
                    // their values skipped. If JSON holds both "id" and its alternate "uid", the
                    // later one wins, because both set the same field.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new MetadataParseException(e);
            } catch (IllegalAccessException e) {
                // Fields were made accessible in getBoundFields, so an access failure here is
                // treated as impossible.
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public final void write(JsonWriter out, T value) throws IOException {
            // A null value is written as JSON null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                // The map's order puts the subclass's declared fields before the superclass's.
                // Alternate-name entries are not serialized, so each field is written once, under
                // its primary name.
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.isWritable(value)) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }

    }

    /**
     * Binds one JSON name to one Java field. The two flags come from the exclusion checks in each
     * direction.
     */
    static abstract class BoundField {

        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        /**
         * Reads the value from {@code reader} and assigns it to the field referenced by
         * {@code target}.
         */
        abstract void readField(JsonReader reader, Object target)
                throws IOException, IllegalAccessException;

        /**
         * Writes the field's value, taken from source, through the field's adapter.
         */
        abstract void writeField(JsonWriter writer, Object source)
                throws IOException, IllegalAccessException;

        /**
         * Returns true if {@code value}'s field should be written.
         */
        abstract boolean isWritable(Object value) throws IOException, IllegalAccessException;
    }

    /**
     * Returns an empty map for interfaces. Otherwise it walks raw and its superclasses up to
     * Object and adds one entry per name of each included field. It throws
     * IllegalArgumentException when two entries share a name.
     */
    private Map<String, BoundField> getBoundFields(AdapterRegistry registry, TypeToken<?> type,
                                                   Class<?> raw) {
        Map<String, BoundField> boundFields = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return boundFields;
        }

        Type declaredType = type.type;
        while (raw != Object.class) {
            for (Field field : raw.getDeclaredFields()) {
                // True means the field is kept for that direction. A field excluded in both
                // directions gets no entry.
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                typeCache.makeAccessible(field);
                // Resolved against the type and class currently being walked, so the same declared
                // field can resolve differently for different type tokens.
                Type fieldType = GsonTypes.resolve(type.type, raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Alternate names are only for reading; their deserialize flag stays as
                    // computed.
                    if (i != 0) {
                        serialize = false; // only serialize the default name
                    }
                    final TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType);
                    final boolean isPrimitive = Primitives.isPrimitive(fieldTypeToken.rawType);
                    JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
                    TypeAdapter<?> mapped = null;
                    if (annotation != null) {
                        mapped = AnnotationPolicy.createAdapter(constructor, registry, fieldTypeToken, annotation);
                    }

                    // Records whether an @JsonAdapter adapter was used; writes then use it
                    // directly instead of wrapping it in RuntimeTypeAdapter.
                    final boolean hasCustomAdapter = mapped != null;
                    if (mapped == null) {
                        mapped = registry.getAdapter(fieldTypeToken);
                    }
                    final TypeAdapter<?> typeAdapter = mapped;
                    BoundField boundField = new BoundField(name, serialize, deserialize) {
                        @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
                        @Override void writeField(JsonWriter writer, Object source)
                                throws IOException, IllegalAccessException {
                            Object value = field.get(source);
                            TypeAdapter t = !hasCustomAdapter
                                    ? new RuntimeTypeAdapter(registry, typeAdapter, fieldTypeToken.type)
                                    : typeAdapter;
                            t.write(writer, value);
                        }

                        @Override void readField(JsonReader reader, Object source)
                                throws IOException, IllegalAccessException {
                            Object fieldValue = typeAdapter.read(reader);
                            // A null from the adapter leaves a primitive field untouched, because
                            // Field.set with null on a primitive throws IllegalArgumentException.
                            // For example, {"count": null} keeps an int count at its constructed
                            // value.
                            if (fieldValue != null || !isPrimitive) {
                                field.set(source, fieldValue);
                            }
                        }

                        @Override public final boolean isWritable(Object source)
                                throws IOException, IllegalAccessException {
                            // Also omits a field whose value is the object itself, since writing
                            // it would recurse into the same object.
                            return serialized && field.get(source) != source;
                        }
                    };
                    // put returns the entry it replaced, and previous keeps the first one replaced
                    // across this field's names. For example, if class B extends A and both
                    // declare id, B's id goes in first, A's id replaces it, and the exception
                    // names B.
                    BoundField replaced = boundFields.put(name, boundField);
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves up to the superclass, resolving its generic supertype against the current
            // type.
            type = new TypeToken<>(GsonTypes.resolve(type.type, raw, raw.getGenericSuperclass()));
            raw = type.rawType;
        }
        return boundFields;
    }

    /**
     * True when the excluder rejects the class outright or through a strategy for this direction.
     */
    private boolean excludeClass(Class<?> rawType, boolean serialize) {
        return excluder.excludesClass(rawType)
                || excluder.excludesClassByStrategy(serialize);
    }
}
