/*
 * Gson factory for one polymorphic base type. register fills two maps, label to subtype and
 * subtype to label, which create turns into per-label and per-subtype delegate adapters. read
 * picks the adapter from the label in the JSON, and write picks it from the value's exact class.
 * Registrations made after create has run are not seen by adapters it already returned.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes subclasses of a base type, telling them apart by a label stored in the JSON
 * field typeFieldName. With maintainType the field belongs to the subclass and is left in place.
 */
public final class ItemTypeRegistry<T> implements TypeAdapterFactory {

    /**
     * Only a requested type whose raw class equals this exactly is handled; asking Gson for a
     * subtype directly goes past this factory.
     */
    private final Class<?> baseType;

    private final String typeFieldName;

    /**
     * When true, the subtype carries the label field itself, and it is neither removed on read nor
     * added on write.
     */
    private final boolean maintainType;

    /**
     * Kept in step with labelsBySubtype by register, so lookups work both ways; LinkedHashMap
     * keeps registration order.
     */
    private final Map<String, Class<?>> subtypesByLabel = new LinkedHashMap<>();

    private final Map<Class<?>, String> labelsBySubtype = new LinkedHashMap<>();

    public ItemTypeRegistry(Class<T> baseType, String typeFieldName, boolean maintainType) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
        this.maintainType = maintainType;
    }

    public ItemTypeRegistry<T> register(Class<? extends T> subtype, String label) {
        if (subtype == null || label == null) {
            throw new NullPointerException();
        }
        // Both directions must stay one-to-one, or read and write could disagree on which label
        // names which subtype.
        if (labelsBySubtype.containsKey(subtype) || subtypesByLabel.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        subtypesByLabel.put(label, subtype);
        labelsBySubtype.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        if (type == null || type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> adaptersByLabel = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> adaptersBySubtype = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it and never loops back here.
            TypeAdapter<?> adapter = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            adaptersByLabel.put(entry.getKey(), adapter);
            adaptersBySubtype.put(entry.getValue(), adapter);
        }
        // Wrapped in nullSafe, so a null value writes JSON null and a JSON null reads back as null
        // without reaching read or write.
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                JsonObject object = element.getAsJsonObject();
                // Without maintainType the label is removed from the tree, so the subtype adapter
                // never sees that field. Example with field type: {"type":"k","v":1} reaches the
                // adapter registered for k as {"v":1}.
                JsonElement labelElement = maintainType
                        ? object.get(typeFieldName) : object.remove(typeFieldName);
                if (labelElement == null) {
                    throw new JsonParseException("cannot deserialize " + baseType
                            + " because it does not define a field named " + typeFieldName);
                }
                String label = labelElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> adapter = (TypeAdapter<R>) adaptersByLabel.get(label);
                if (adapter == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                            + label + "; did you forget to register a subtype?");
                }
                return adapter.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup is by exact class, so an instance of an unregistered subclass of a
                // registered subtype throws below.
                Class<?> subtype = value.getClass();
                String label = labelsBySubtype.get(subtype);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> adapter = (TypeAdapter<R>) adaptersBySubtype.get(subtype);
                if (adapter == null) {
                    throw new JsonParseException("cannot serialize " + subtype.getName()
                            + "; did you forget to register a subtype?");
                }
                // The value is first turned into a tree so the label can be checked and placed in
                // front before anything is written to out.
                JsonObject object = adapter.toJsonTree(value).getAsJsonObject();
                if (maintainType) {
                    elementAdapter.write(out, object);
                    return;
                }
                // Refuses a subtype that already has the field, since its own value would clash
                // with the label on read.
                if (object.has(typeFieldName)) {
                    throw new JsonParseException("cannot serialize " + subtype.getName()
                            + " because it already defines a field named " + typeFieldName);
                }
                // A new object is built so the label comes first in the output, followed by the
                // subtype's fields in their own order.
                JsonObject labelled = new JsonObject();
                labelled.add(typeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    labelled.add(entry.getKey(), entry.getValue());
                }
                elementAdapter.write(out, labelled);
            }
        }.nullSafe();
    }
}
