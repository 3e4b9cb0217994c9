/*
 * An in-memory map held by a single, lazily made instance; clear empties it.
 */
package com.jallerio.util.storage.local;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory settings of the signed-in user; emptied on sign-out.
 */
public class SettingsStore {

    private static SettingsStore instance;
    private final Map<String, Object> values = new HashMap<>();

    public static SettingsStore getInstance() {
        if (instance == null) instance = new SettingsStore();
        return instance;
    }

    public void clear() {
        values.clear();
    }
}
