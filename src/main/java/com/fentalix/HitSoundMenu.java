/*
 * Builds and handles a 54-slot chest menu for choosing a hit sound. open lays the border ring
 * first, then one item per cached sound at its slot, then the status, mute and close buttons, so
 * each later item overwrites whatever an earlier step put in the same slot. Clicks are recognised
 * by comparing the open view's title with the configured title parsed again, then cancelled and
 * routed by raw slot to close, mute, status (ignored) or a sound. A sound click checks permission,
 * stores the key, plays a preview and sends a message. Config values are read on every call rather
 * than cached.
 */
package com.fentalix;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HitSoundMenu implements Listener {

    private final fentaLix plugin;

    public HitSoundMenu(fentaLix plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // Parsed from & colour codes; onInventoryClick rebuilds this Component from the same path
        // and default to recognise the menu, so the two must stay identical.
        Component title = LegacyComponentSerializer.legacyAmpersand()
                .deserialize(plugin.getConfig().getString("messages.gui-title", "     &8» Select Hit Sound «"));
        
        // A null holder ties the inventory to no block or entity; 54 slots give 6 rows of 9.
        Inventory gui = Bukkit.createInventory(null, 54, title);

        // The border goes first so later items can replace panes on the ring; for example, the
        // default mute slot 45 is row 5, column 0, a border slot.
        fillBorder(gui);

        // soundCache is a HashMap with no set order, so if two sounds share a slot, which one
        // stays visible is not defined.
        for (HitSoundData data : plugin.getSoundCache().values()) {
            gui.setItem(data.getSlot(), buildSoundItem(player, data));
        }

        // The buttons are placed last, so a sound configured on a button's slot is hidden by the
        // button.
        gui.setItem(getConfigInt("gui-settings.status-button.slot", 49), buildStatusItem(player));

        gui.setItem(getConfigInt("gui-settings.mute-button.slot", 45), buildMuteItem());

        gui.setItem(getConfigInt("gui-settings.close-button.slot", 53), buildCloseItem());

        player.openInventory(gui);
    }

    private void fillBorder(Inventory gui) {
        String borderMaterial = plugin.getConfig().getString("gui-settings.border-item", "GRAY_STAINED_GLASS_PANE");
        // getMaterial returns null for an unknown name, which falls back to the gray pane.
        Material mat = Material.getMaterial(borderMaterial);
        if (mat == null) {
            mat = Material.GRAY_STAINED_GLASS_PANE;
        }

        // The default name is a single space, so hovering the pane shows a blank name.
        Component borderName = decorate(LegacyComponentSerializer.legacyAmpersand()
                .deserialize(plugin.getConfig().getString("gui-settings.border-name", " ")));

        // One template item; each slot gets its own clone.
        ItemStack border = new ItemStack(mat);
        ItemMeta meta = border.getItemMeta();
        meta.displayName(borderName);
        border.setItemMeta(meta);

        // Outer ring of the 6x9 grid: first/last row and first/last column
        for (int i = 0; i < 54; i++) {
            // Example: i=17 gives row 1, col 8, a border slot; i=20 gives row 2, col 2 and stays
            // empty.
            int row = i / 9;
            int col = i % 9;
            if (row == 0 || row == 5 || col == 0 || col == 8) {
                gui.setItem(i, border.clone());
            }
        }
    }

    private ItemStack buildSoundItem(Player player, HitSoundData data) {
        // An unknown material name falls back to STONE.
        Material material = Material.getMaterial(data.getMaterial());
        if (material == null) {
            material = Material.STONE;
        }

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(data.getDisplayName())));

        List<Component> lore = new ArrayList<>();
        for (String line : data.getLore()) {
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(line)));
        }

        // A blank line separates the configured lore from the status lines added below.
        lore.add(Component.empty());

        // Permission is checked when the menu is built, so the tag does not change while the menu
        // stays open.
        boolean hasPerm = player.hasPermission(data.getPermission());
        if (hasPerm) {
            String tag = plugin.getConfig().getString("status-tags.unlocked-text", "&a✔ Unlocked");
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(tag)));
            
            String equip = plugin.getConfig().getString("status-tags.click-to-equip", "&a▶ Click to equip!");
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(equip)));
        } else {
            String tag = plugin.getConfig().getString("status-tags.locked-text", "&c✕ Locked");
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(tag)));
        }

        String current = plugin.getSelectedSound(player);
        // current is null when nothing is chosen; the null test comes before equals so that case
        // adds no marker.
        if (current != null && current.equals(data.getKey())) {
            lore.add(decorate(Component.text("● Currently Active", NamedTextColor.AQUA, TextDecoration.BOLD)));
        }

        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Three cases: a stored key with a cache entry shows the active line with its name; a stored
     * key with no cache entry and no key at all both show the lore-none line.
     */
    private ItemStack buildStatusItem(Player player) {
        String materialRaw = plugin.getConfig().getString("gui-settings.status-button.material", "NETHER_STAR");
        Material mat = Material.getMaterial(materialRaw);
        if (mat == null) {
            mat = Material.NETHER_STAR;
        }

        String nameRaw = plugin.getConfig().getString("gui-settings.status-button.name", "&e&lCurrent Selection");
        
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(nameRaw)));

        List<Component> lore = new ArrayList<>();
        String currentKey = plugin.getSelectedSound(player);

        if (currentKey != null) {
            HitSoundData data = plugin.getSoundCache().get(currentKey);
            if (data != null) {
                String activeRaw = plugin.getConfig().getString("gui-settings.status-button.lore-active", "&7Currently Active: &b%sound%");
                // %sound% is substituted before parsing, so & codes inside the display name are
                // turned into formatting as well.
                activeRaw = activeRaw.replace("%sound%", data.getDisplayName());
                lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(activeRaw)));
            } else {
                String noneRaw = plugin.getConfig().getString("gui-settings.status-button.lore-none", "&7Currently Active: &cNone (Muted)");
                lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(noneRaw)));
            }
        } else {
            String noneRaw = plugin.getConfig().getString("gui-settings.status-button.lore-none", "&7Currently Active: &cNone (Muted)");
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(noneRaw)));
        }

        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildMuteItem() {
        String materialRaw = plugin.getConfig().getString("gui-settings.mute-button.material", "BARRIER");
        Material mat = Material.getMaterial(materialRaw);
        if (mat == null) {
            mat = Material.BARRIER;
        }

        String nameRaw = plugin.getConfig().getString("gui-settings.mute-button.name", "&c&lMUTE SOUNDS");
        // getStringList gives an empty list when the path is missing, so the button then has no
        // lore.
        List<String> loreRaw = plugin.getConfig().getStringList("gui-settings.mute-button.lore");
        
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(nameRaw)));

        List<Component> lore = new ArrayList<>();
        for (String line : loreRaw) {
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(line)));
        }

        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildCloseItem() {
        String materialRaw = plugin.getConfig().getString("gui-settings.close-button.material", "REDSTONE");
        Material mat = Material.getMaterial(materialRaw);
        if (mat == null) {
            mat = Material.REDSTONE;
        }

        String nameRaw = plugin.getConfig().getString("gui-settings.close-button.name", "&c&lClose Menu");
        // Same pattern as the mute button: material fallback, then name and lore parsed from &
        // codes.
        List<String> loreRaw = plugin.getConfig().getStringList("gui-settings.close-button.lore");
        
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(nameRaw)));

        List<Component> lore = new ArrayList<>();
        for (String line : loreRaw) {
            lore.add(decorate(LegacyComponentSerializer.legacyAmpersand().deserialize(line)));
        }

        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * HIGHEST with ignoreCancelled skips clicks that another handler has already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        Component expected = LegacyComponentSerializer.legacyAmpersand()
                .deserialize(plugin.getConfig().getString("messages.gui-title", "     &8» Select Hit Sound «"));
        
        // The title is the only test, so any inventory opened with an equal title is treated as
        // this menu.
        if (!event.getView().title().equals(expected)) {
            return;
        }

        // Cancelled before any item checks, so no item can be taken or moved, including border
        // panes.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) {
            return;
        }

        // Raw slots 0 to 53 are the menu; the player's own inventory starts at raw slot 54, so its
        // slots match none of the configured slots below 54.
        int slot = event.getRawSlot();

        // Slots are read again here and match what open placed only if the config did not change
        // in between.
        int closeSlot = getConfigInt("gui-settings.close-button.slot", 53);
        int muteSlot = getConfigInt("gui-settings.mute-button.slot", 45);
        int statusSlot = getConfigInt("gui-settings.status-button.slot", 49);

        // Close, mute and status are checked before the sounds, so a sound sharing a button's slot
        // can never be chosen by clicking.
        if (slot == closeSlot) {
            player.closeInventory();
            return;
        }

        if (slot == muteSlot) {
            // With the key removed, getSelectedSound returns null and the damage listener plays
            // nothing.
            plugin.clearSelectedSound(player);
            player.closeInventory();
            player.sendMessage(plugin.getMessage("messages.sound-muted", "%prefix% &cHit sounds have been muted!"));
            return;
        }

        if (slot == statusSlot) {
            return;
        }

        // The first sound whose slot matches wins; clicks on border panes match none and do
        // nothing.
        for (HitSoundData data : plugin.getSoundCache().values()) {
            if (slot == data.getSlot()) {
                if (!player.hasPermission(data.getPermission())) {
                    player.sendMessage(plugin.getMessage("messages.no-permission", "%prefix% &cYou do not have permission to unlock this sound!"));
                    player.closeInventory();
                    return;
                }

                // The choice is stored before the preview, so it is saved even if the sound name
                // is invalid.
                plugin.setSelectedSound(player, data.getKey());
                player.closeInventory();

                Sound sound;
                try {
                    sound = Sound.valueOf(data.getSoundEffect());
                } catch (IllegalArgumentException e) {
                    // The damage listener plays nothing for an invalid name, but the preview falls
                    // back to this sound instead.
                    sound = Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
                }

                player.playSound(player.getLocation(), sound, data.getVolume(), data.getPitch());
                
                // %prefix% is replaced first and %sound% second, with the same prefix default as
                // getMessage; the display name is added before parsing, so its & codes apply.
                String rawSelected = plugin.getConfig().getString("messages.sound-selected", "%prefix% &7Your hit sound has been updated to: &b%sound%")
                        .replace("%prefix%", plugin.getConfig().getString("messages.prefix", "&bxHitSound &8»"))
                        .replace("%sound%", data.getDisplayName());
                
                player.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(rawSelected));
                return;
            }
        }
    }

    private int getConfigInt(String path, int def) {
        return plugin.getConfig().getInt(path, def);
    }

    private static Component decorate(Component input) {
        // Minecraft shows item names and lore in italics by default; setting ITALIC to false
        // explicitly shows them upright.
        return input.decoration(TextDecoration.ITALIC, false);
    }
}
