// Paper server API stand-in: see README.md.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

/** Keeps the title it was created with, for the view that opens it. */
public class Inventory {
    private final ItemStack[] items;
    private final Component title;

    public Inventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public Component title() {
        return title;
    }
}
