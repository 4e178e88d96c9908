// Paper server API stand-in: see README.md.
package io.papermc.paper.plugin.configuration;

import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/** What a plug-in's plugin.yml declares. */
public class PluginMeta {
    /**
     * Paper's PluginMeta is an interface; this stub is a class over the parsed plugin.yml.
     */
    private final ConfigurationSection description;

    public PluginMeta(ConfigurationSection description) {
        this.description = description;
    }

    public String getName() {
        return description.getString("name", null);
    }

    public String getVersion() {
        return description.getString("version", null);
    }

    public String getMainClass() {
        return description.getString("main", null);
    }

    public Set<String> getCommands() {
        ConfigurationSection commands = description.getConfigurationSection("commands");
        return commands == null ? Set.of() : commands.getKeys(false);
    }
}
