// Stand-in for Realm (native code that cannot run here): an in-memory object store per process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Realm defaultInstance = new Realm();
    private static RealmConfiguration defaultConfiguration;
    private final Map<Class<?>, List<RealmObject>> records = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) list(clazz));
    }

    /**
     * Nothing is rolled back here: if the transaction throws, changes already made stay, unlike
     * Realm, which cancels the transaction.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> list = list(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = fieldValue(object, key.getName());
            list.removeIf(record -> Objects.equals(fieldValue(record, key.getName()), value));
        }
        object.realm = this;
        list.add(object);
        return object;
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        list(clazz).clear();
    }

    public void close() {
    }

    synchronized void remove(RealmObject object) {
        list(object.getClass()).remove(object);
        object.realm = null;
    }

    private List<RealmObject> list(Class<?> clazz) {
        return records.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object fieldValue(Object record, String name) {
        try {
            Field field = record.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(record);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + name + " in " + record.getClass().getName(), e);
        }
    }
}
