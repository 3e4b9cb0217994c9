/*
 * A Realm migration whose migrate body is empty, so no schema step runs for any pair of old and
 * new version numbers.
 */
package com.jallerio.domain.models.realm_migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migrations up to version 3. The stored classes have kept their fields since version 0,
 * so there is nothing to convert.
 */
public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
