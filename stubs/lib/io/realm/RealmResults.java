// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

import java.math.BigDecimal;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The stored objects a query found, in store order unless sorted. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Null values come first in ascending order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.Store.field(clazz, fieldName);
        Comparator<E> order = Comparator.comparing(e -> comparable(Realm.Store.read(field, e)),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Deletes every object of these results from the store; true when there was any. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkWrite();
        for (E row : rows) {
            if (row.store != null) {
                realm.store.remove(row);
            }
        }
        return !rows.isEmpty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparable<Object> comparable(Object value) {
        if (value instanceof Number) {
            return (Comparable) new BigDecimal(value.toString());
        }
        return (Comparable<Object>) value;
    }
}
