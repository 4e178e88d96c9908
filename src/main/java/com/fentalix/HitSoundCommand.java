package com.fentalix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /hitsound opens the menu for a player; /hitsound reload reads config.yml again and rebuilds the
 * sound cache.
 */
public class HitSoundCommand implements CommandExecutor {

    private final fentaLix plugin;

    public HitSoundCommand(fentaLix plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("fentalix.reload")) {
                sender.sendMessage(plugin.getMessage("messages.reload-no-permission", "%prefix% &cYou do not have permission to reload fentaLix."));
                return true;
            }

            plugin.reloadConfig();
            plugin.loadSoundCache();
            sender.sendMessage(plugin.getMessage("messages.reloaded", "%prefix% &aConfiguration reloaded."));
            return true;
        }

        // The menu is an inventory view, so only a player can open it.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessage("messages.players-only", "%prefix% &cOnly players can open the hit sound menu."));
            return true;
        }

        plugin.getMenu().open(player);
        return true;
    }
}
