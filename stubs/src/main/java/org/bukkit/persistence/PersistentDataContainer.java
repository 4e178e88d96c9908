// Paper server API stand-in: see README.md.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <C> void set(NamespacedKey key, PersistentDataType<C> type, C value) {
        values.put(key, value);
    }

    public <C> boolean has(NamespacedKey key, PersistentDataType<C> type) {
        return type.type().isInstance(values.get(key));
    }

    public <C> C get(NamespacedKey key, PersistentDataType<C> type) {
        // A value of another type gives null here; Bukkit throws IllegalArgumentException instead.
        return has(key, type) ? type.type().cast(values.get(key)) : null;
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }
}
