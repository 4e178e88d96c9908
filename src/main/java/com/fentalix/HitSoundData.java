/*
 * Holds one configured hit sound: its config key, display text, material and sound names as raw
 * strings, playback volume and pitch, permission node, menu slot and lore lines. loadSoundCache
 * builds one instance per config entry, and the menu and damage listener only read it through the
 * getters.
 */
package com.fentalix;

import java.util.List;

public class HitSoundData {
    private final String key;
    private final String displayName;
    private final String material;
    /**
     * A Sound enum constant name, resolved with Sound.valueOf only when played, so a wrong name
     * shows up at playback rather than at load.
     */
    private final String soundEffect;
    private final float volume;
    private final float pitch;
    private final String permission;
    /**
     * Raw index into the 54-slot menu; nothing here checks its range.
     */
    private final int slot;
    private final List<String> lore;

    public HitSoundData(String key, String displayName, String material, String soundEffect, 
                       float volume, float pitch, String permission, int slot, List<String> lore) {
        this.key = key;
        this.displayName = displayName;
        this.material = material;
        this.soundEffect = soundEffect;
        this.volume = volume;
        this.pitch = pitch;
        this.permission = permission;
        this.slot = slot;
        this.lore = lore;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMaterial() {
        return material;
    }

    public String getSoundEffect() {
        return soundEffect;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public String getPermission() {
        return permission;
    }

    public int getSlot() {
        return slot;
    }

    public List<String> getLore() {
        return lore;
    }
}
