// Stand-in for Realm's query: filters the in-memory records of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<E> results;

    RealmQuery(List<E> records) {
        // Results are a copy taken at where(), not live results as in Realm.
        results = new ArrayList<>(records);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        results.removeIf(record -> !Objects.equals(Realm.fieldValue(record, fieldName), value));
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    public List<E> findAll() {
        return results;
    }
}
