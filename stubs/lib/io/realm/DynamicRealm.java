// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

/** The store as seen by a migration: by class name, through its schema. */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
