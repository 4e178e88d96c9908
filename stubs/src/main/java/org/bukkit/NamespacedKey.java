// Paper server API stand-in: see README.md.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    /**
     * No validation here, unlike Bukkit, which returns null for an invalid key.
     */
    public static NamespacedKey fromString(String string) {
        int colon = string.indexOf(':');
        return colon < 0 ? new NamespacedKey("minecraft", string)
                : new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
    }
}
