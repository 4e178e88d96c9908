// Paper server API stand-in: see README.md.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

/** A player online; what they see and hear is printed, messages in & codes. */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PersistentDataContainer data;
    private final PrintStream out;
    private final Inventory inventory = new Inventory(36, null);
    private InventoryView view;

    public Player(String name, Set<String> permissions, PersistentDataContainer data, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.data = data;
        this.out = out;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the names given at join count; Bukkit also applies op status and permission
        // defaults.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        out.println(name + ": " + LegacyComponentSerializer.legacyAmpersand().serialize(message));
    }

    /**
     * The location is ignored here; Bukkit plays the sound at it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println(name + " hears " + sound + " volume " + volume + " pitch " + pitch);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory, this.inventory);
        out.println(name + " sees \"" + LegacyComponentSerializer.legacyAmpersand().serialize(view.title()) + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("  " + slot + " " + item);
            }
        }
    }

    public void closeInventory() {
        // No close event fires here, unlike Bukkit.
        if (view != null) {
            view = null;
            out.println(name + "'s view closed");
        }
    }
}
