// Stand-in for Realm's schema-level view, handed to migrations; the in-memory store has no schema.
package io.realm;

public class DynamicRealm {
}
