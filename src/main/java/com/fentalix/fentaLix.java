/*
 * Plugin entry point that loads the hit sounds defined in config into a map keyed by config key
 * and stores each player's choice as a string in the player's persistent data. onEnable writes the
 * default config, creates the data key and menu, loads the cache, and then registers the command
 * and both listeners. The menu and damage listener read the cache and selections through the
 * methods here, and selectedSoundKey must be set before any of them is called.
 */
package com.fentalix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public final class fentaLix extends JavaPlugin {

    private final Map<String, HitSoundData> soundCache = new HashMap<>();
    private NamespacedKey selectedSoundKey;
    private HitSoundMenu menu;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Parsed from "namespace:key" form; every selection read, write and removal uses this key.
        selectedSoundKey = NamespacedKey.fromString("fentalix:selected_sound");

        // One menu instance is both registered as a listener and returned by getMenu.
        menu = new HitSoundMenu(this);

        // Loaded before the listeners are registered, so the first event already sees every entry.
        loadSoundCache();

        getCommand("hitsound").setExecutor(new HitSoundCommand(this));

        getServer().getPluginManager().registerEvents(new HitSoundListener(this), this);
        getServer().getPluginManager().registerEvents(menu, this);

        getLogger().info("fentaLix v" + getPluginMeta().getVersion() + " enabled.");
    }

    @Override
    public void onDisable() {
        soundCache.clear();
        getLogger().info("fentaLix disabled.");
    }

    public void loadSoundCache() {
        // Cleared first so that entries removed from the config disappear; with no sounds section
        // the cache stays empty.
        soundCache.clear();
        
        if (!getConfig().contains("sounds")) {
            getLogger().warning("No sounds section found in config.yml");
            return;
        }

        // getKeys(false) returns only the direct children, one per sound.
        for (String key : getConfig().getConfigurationSection("sounds").getKeys(false)) {
            String path = "sounds." + key;
            
            String displayName = getConfig().getString(path + ".display-name", key);
            String material = getConfig().getString(path + ".material", "STONE");
            String soundEffect = getConfig().getString(path + ".sound-effect", "ENTITY_EXPERIENCE_ORB_PICKUP");
            float volume = (float) getConfig().getDouble(path + ".volume", 1.0);
            float pitch = (float) getConfig().getDouble(path + ".pitch", 1.0);
            // Example: key "pop" with no permission set requires "fentalix.use.pop".
            String permission = getConfig().getString(path + ".permission", "fentalix.use." + key);
            // The default slot 0 is the top-left corner, a border slot, so a sound without a slot
            // replaces that pane.
            int slot = getConfig().getInt(path + ".slot", 0);
            List<String> lore = getConfig().getStringList(path + ".lore");

            HitSoundData data = new HitSoundData(key, displayName, material, soundEffect, volume, pitch, permission, slot, lore);
            soundCache.put(key, data);
        }

        getLogger().info("Loaded " + soundCache.size() + " hit sounds.");
    }

    public Map<String, HitSoundData> getSoundCache() {
        // Callers get the live map itself and iterate it directly.
        return soundCache;
    }

    public void setSelectedSound(Player player, String soundKey) {
        PersistentDataContainer container = player.getPersistentDataContainer();
        container.set(selectedSoundKey, PersistentDataType.STRING, soundKey);
    }

    public void clearSelectedSound(Player player) {
        PersistentDataContainer container = player.getPersistentDataContainer();
        container.remove(selectedSoundKey);
    }

    public String getSelectedSound(Player player) {
        PersistentDataContainer container = player.getPersistentDataContainer();
        // Returns null when no choice is stored; callers treat null as no sound.
        if (container.has(selectedSoundKey, PersistentDataType.STRING)) {
            return container.get(selectedSoundKey, PersistentDataType.STRING);
        }
        return null;
    }

    public Component getMessage(String path, String def) {
        String prefix = getConfig().getString("messages.prefix", "&bxHitSound &8»");
        // The prefix is substituted before parsing, so & codes in the prefix are turned into
        // formatting too.
        String raw = getConfig().getString(path, def).replace("%prefix%", prefix);
        return LegacyComponentSerializer.legacyAmpersand().deserialize(raw);
    }

    public HitSoundMenu getMenu() {
        return menu;
    }
}
