// Stand-in for Realm's migration hook (Realm's native store cannot run here).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
