// Paper server API stand-in: see README.md.
package org.bukkit.inventory;

public interface InventoryHolder {
}
