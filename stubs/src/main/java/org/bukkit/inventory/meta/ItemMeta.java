// Paper server API stand-in: see README.md.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class ItemMeta {
    private Component displayName;
    private List<Component> lore = List.of();

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public void lore(List<Component> lore) {
        // A null list throws here, whereas Paper's ItemMeta takes null to remove the lore.
        this.lore = List.copyOf(lore);
    }

    /** Display name and each lore line in quotes, in & codes. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(quote(displayName));
        for (Component line : lore) {
            text.append(" | ").append(quote(line));
        }
        return text.toString();
    }

    private static String quote(Component component) {
        return component == null ? "-" : '"' + LegacyComponentSerializer.legacyAmpersand().serialize(component) + '"';
    }
}
