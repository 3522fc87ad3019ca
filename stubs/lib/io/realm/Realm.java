// Stand-in for Realm (io.realm): in-memory store of the members the app calls; the real library is native and Android-only.
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One open instance of a store. Stores live in memory for the process, one per configuration name, so
 * every instance of the same configuration sees the same objects; nothing is kept across processes.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    static volatile boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call builds a new instance with its own closed flag. Realm instead hands back a
        // cached, reference-counted instance per thread, so here one close never affects another
        // instance of the same store.
        return new Realm(open(configuration), configuration);
    }

    /** A store made at a lower schema version is migrated; one at a higher version is refused. */
    private static Store open(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(configuration.name, configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (store.version > configuration.schemaVersion) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                        configuration.schemaVersion, store.version));
            } else if (store.version < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required: schema version " + store.version
                            + " -> " + configuration.schemaVersion + " in " + store.name);
                }
                store.begin();
                try {
                    configuration.migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
                } catch (RuntimeException | Error e) {
                    store.cancel();
                    throw e;
                }
                store.version = configuration.schemaVersion;
                store.commit();
            }
            return store;
        }
    }

    /** Runs the transaction under the store's write lock; a throw cancels every change made in it. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper() != null && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by "
                    + "setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        store.begin();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.cancel();
            throw e;
        }
        store.commit();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key; the argument stays unmanaged. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkWrite();
        store.upsert(object);
    }

    /** Removes every object of every class. */
    public void deleteAll() {
        checkOpen();
        store.checkWrite();
        store.clear();
    }

    @Override
    public void close() {
        // Only this instance is marked closed, and objects read through it stay usable. Realm
        // makes its managed objects invalid once the last instance on their thread is closed.
        closed = true;
    }

    /**
     * Only the closed flag is checked, and nothing here checks which thread uses the instance.
     * Realm throws IllegalStateException when an instance is used from a thread other than the one
     * that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The data of one configuration name: stored objects by class, the schema, and the write lock. */
    static final class Store {

        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        final String name;
        long version;
        final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        private final ReentrantLock writeLock = new ReentrantLock();
        private Map<Class<?>, List<RealmObject>> savedTables;
        private Map<RealmObject, RealmObject> savedValues;

        Store(String name, long version) {
            this.name = name;
            this.version = version;
        }

        void begin() {
            if (writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + name);
            }
            writeLock.lock();
            synchronized (this) {
                savedTables = new LinkedHashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                    for (RealmObject row : table.getValue()) {
                        savedValues.put(row, copy(row));
                    }
                }
            }
        }

        void commit() {
            synchronized (this) {
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        /** Puts back the objects and their values as they were when the transaction began. */
        void cancel() {
            synchronized (this) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject row : table) {
                        row.store = null;
                    }
                }
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<RealmObject, RealmObject> saved : savedValues.entrySet()) {
                    copyInto(saved.getValue(), saved.getKey());
                    manage(saved.getKey());
                }
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        void checkWrite() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
            return new ArrayList<>((List<E>) tables.getOrDefault(clazz, Collections.emptyList()));
        }

        synchronized void upsert(RealmObject object) {
            Class<?> clazz = object.getClass();
            register(clazz);
            // Only the top-level object lands in a table, and linked objects stay nested as copies
            // inside it, so rows() for a linked class does not return them. Realm stores each
            // linked object as a row of its own class.
            List<RealmObject> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
            RealmObject copy = copy(object);
            Field key = primaryKey(clazz);
            if (key != null) {
                Object value = read(key, object);
                for (RealmObject row : table) {
                    if (Objects.equals(read(key, row), value)) {
                        copyInto(copy, row);
                        manage(row);
                        return;
                    }
                }
            }
            manage(copy);
            table.add(copy);
        }

        synchronized void remove(RealmObject object) {
            if (object.store != this) {
                throw new IllegalStateException("Object malformed: missing object in Realm.");
            }
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
            object.store = null;
        }

        synchronized void clear() {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    row.store = null;
                }
            }
            tables.clear();
        }

        /** Every stored object of the named class, including those held in fields of other stored objects. */
        synchronized List<RealmObject> objectsOf(String className) {
            List<RealmObject> found = new ArrayList<>();
            Map<RealmObject, Boolean> seen = new IdentityHashMap<>();
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    collect(row, className, found, seen);
                }
            }
            return found;
        }

        private static void collect(RealmObject object, String className, List<RealmObject> found, Map<RealmObject, Boolean> seen) {
            if (seen.put(object, Boolean.TRUE) != null) {
                return;
            }
            if (object.getClass().getSimpleName().equals(className)) {
                found.add(object);
            }
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmObject) {
                    collect((RealmObject) value, className, found, seen);
                }
            }
        }

        /** Adds the class (by simple name) and the classes it links to, to the schema. */
        private void register(Class<?> clazz) {
            if (schema.containsKey(clazz.getSimpleName())) {
                return;
            }
            RealmObjectSchema objectSchema = new RealmObjectSchema(this, clazz.getSimpleName());
            schema.put(objectSchema.className, objectSchema);
            for (Field field : fields(clazz)) {
                if (RealmObject.class.isAssignableFrom(field.getType())) {
                    register(field.getType());
                    objectSchema.addRealmObjectField(field.getName(), schema.get(field.getType().getSimpleName()));
                } else if (field.isAnnotationPresent(PrimaryKey.class)) {
                    objectSchema.addField(field.getName(), field.getType(), FieldAttribute.PRIMARY_KEY);
                } else if (field.isAnnotationPresent(Index.class)) {
                    objectSchema.addField(field.getName(), field.getType(), FieldAttribute.INDEXED);
                } else {
                    objectSchema.addField(field.getName(), field.getType());
                }
            }
        }

        /**
         * Managing only sets the store reference, so fields of a stored object can still be
         * assigned anywhere without a write transaction. Realm throws IllegalStateException when a
         * managed object is changed outside one.
         */
        private void manage(RealmObject object) {
            object.store = this;
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmObject) {
                    manage((RealmObject) value);
                }
            }
        }

        /** A new unmanaged object with the same values; linked objects are copied too. */
        static RealmObject copy(RealmObject source) {
            try {
                Constructor<? extends RealmObject> constructor = source.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                RealmObject target = constructor.newInstance();
                copyInto(source, target);
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(source.getClass() + " needs a no-argument constructor", e);
            }
        }

        private static void copyInto(RealmObject source, RealmObject target) {
            for (Field field : fields(source.getClass())) {
                Object value = read(field, source);
                write(field, target, value instanceof RealmObject ? copy((RealmObject) value) : value);
            }
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        /** The instance fields a model class declares (its own and its model superclasses'). */
        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> list = new ArrayList<>();
                for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                    for (Field field : k.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Only static, transient and synthetic fields are skipped. A field marked
                        // with Realm's Ignore annotation is still copied and stored here, while
                        // Realm leaves such fields out.
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            list.add(field);
                        }
                    }
                }
                return list;
            });
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Field '" + name + "' does not exist in '" + clazz.getSimpleName() + "'.");
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void write(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
