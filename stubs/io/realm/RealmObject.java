// Stand-in for Realm's base class of stored objects.
package io.realm;

public abstract class RealmObject {
    Realm realm;

    public void deleteFromRealm() {
        // An unmanaged object is ignored here; Realm throws.
        if (realm != null) realm.remove(this);
    }
}
