// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

/** Base of the stored model classes. An object taken from a query is the stored one (managed): its store is set. */
public abstract class RealmObject {

    transient Realm.Store store;

    /** Removes this stored object; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.remove(this);
    }
}
