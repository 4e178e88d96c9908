// Paper server API stand-in: see README.md.
package org.bukkit.persistence;

public record PersistentDataType<C>(Class<C> type) {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
}
