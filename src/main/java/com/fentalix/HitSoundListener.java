/*
 * Plays the attacker's chosen hit sound when a player damages a living entity. The choice is read
 * from the player's persistent data through the plugin, looked up in the sound cache and turned
 * into a Sound enum. Any missing step ends the handler without a sound.
 */
package com.fentalix;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class HitSoundListener implements Listener {

    private final fentaLix plugin;

    public HitSoundListener(fentaLix plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR with ignoreCancelled runs after other handlers have decided the event and skips
     * cancelled hits, so only hits that stand make a sound.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player damager)) {
            return;
        }

        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        String soundKey = plugin.getSelectedSound(damager);
        if (soundKey == null || soundKey.isEmpty()) {
            return;
        }

        HitSoundData data = plugin.getSoundCache().get(soundKey);
        if (data == null) {
            return;
        }

        Sound sound;
        try {
            sound = Sound.valueOf(data.getSoundEffect());
        } catch (IllegalArgumentException e) {
            return;
        }

        // Player.playSound sends the sound to the damager's client only, at the damager's own
        // position.
        damager.playSound(damager.getLocation(), sound, data.getVolume(), data.getPitch());
    }
}
