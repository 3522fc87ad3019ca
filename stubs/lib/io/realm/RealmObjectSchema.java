// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One class of a store: its fields (name to type, or to the linked class's schema), primary key and indexes. */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final List<Class<?>> TYPES = Arrays.asList(String.class, boolean.class, Boolean.class,
            byte.class, Byte.class, short.class, Short.class, int.class, Integer.class, long.class, Long.class,
            float.class, Float.class, double.class, Double.class, byte[].class, Date.class);
    private static final List<Class<?>> KEY_TYPES = Arrays.asList(String.class, byte.class, Byte.class,
            short.class, Short.class, int.class, Integer.class, long.class, Long.class);

    private final Realm.Store store;
    final String className;
    final Map<String, Object> fields = new LinkedHashMap<>();
    final Set<String> indexed = new HashSet<>();
    String primaryKey;

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    /**
     * Only this schema map records the field, and no stored object gains a value. A later
     * DynamicRealmObject set on it reaches a Java field of that name or throws, whereas Realm adds
     * a column to every stored object.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!TYPES.contains(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        checkNewField(fieldName);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                if (primaryKey != null) {
                    throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
                }
                if (!KEY_TYPES.contains(fieldType)) {
                    throw new IllegalArgumentException("Unsupported primary key type: " + fieldType);
                }
                primaryKey = fieldName;
            }
            indexed.add(fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        fields.put(fieldName, objectSchema);
        return this;
    }

    /** Runs the function over every stored object of this class, nested ones included. */
    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : store.objectsOf(className)) {
            function.apply(new DynamicRealmObject(object, this));
        }
        return this;
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
