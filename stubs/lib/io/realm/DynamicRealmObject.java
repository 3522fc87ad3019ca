// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

/** A stored object reached by field name during a migration. */
public class DynamicRealmObject {

    private final RealmObject object;
    private final RealmObjectSchema schema;

    DynamicRealmObject(RealmObject object, RealmObjectSchema schema) {
        this.object = object;
        this.schema = schema;
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setNull(String fieldName) {
        Object type = schema.fields.get(fieldName);
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required and cannot be set to null");
        }
        set(fieldName, null);
    }

    private void set(String fieldName, Object value) {
        if (!schema.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field not found in '" + schema.className + "': " + fieldName);
        }
        Realm.Store.write(Realm.Store.field(object.getClass(), fieldName), object, value);
    }
}
