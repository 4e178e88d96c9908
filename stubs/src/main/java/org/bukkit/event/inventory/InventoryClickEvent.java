// Paper server API stand-in: see README.md.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click in a view at a raw slot: the top inventory's slots, then the player's. */
public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return (rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory())
                .getItem(getSlot());
    }

    /** The index in the clicked inventory; the player's slots 9-35 come first, then the hotbar 0-8. */
    public int getSlot() {
        int size = view.getTopInventory().getSize();
        return rawSlot < size ? rawSlot : (rawSlot - size + 9) % 36;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
