// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Conditions over the stored objects of one class, all of which must hold. */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (E row : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                found.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    /** Returns null when nothing matches. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        Field field = Realm.Store.field(clazz, fieldName);
        conditions.add(row -> {
            Object stored = Realm.Store.read(field, row);
            if (stored instanceof Number && value instanceof Number) {
                return new BigDecimal(stored.toString()).compareTo(new BigDecimal(value.toString())) == 0;
            }
            return Objects.equals(stored, value);
        });
        return this;
    }
}
