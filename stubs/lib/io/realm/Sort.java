// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
