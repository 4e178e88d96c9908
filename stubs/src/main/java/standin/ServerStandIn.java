// Stand-in for the part of a Paper server that loads a plug-in (see README.md): it reads plugin.yml,
// creates and enables the main class it names, then lets typed lines act as players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerStandIn {
    private final Server server = new Server();
    private final Map<String, Player> players = new HashMap<>();
    /** Each player's persistent data, kept while they are offline. */
    private final Map<String, PersistentDataContainer> playerData = new HashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(Component message) {
            out.println("console: " + LegacyComponentSerializer.legacyAmpersand().serialize(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Loads and enables the plug-in whose plugin.yml is on the classpath, with its data folder under runFolder/plugins. */
    public ServerStandIn(File runFolder, PrintStream out) throws Exception {
        this.out = out;
        PluginMeta meta = new PluginMeta(ConfigurationSection.load(
                ServerStandIn.class.getClassLoader().getResourceAsStream("plugin.yml")));
        plugin = (JavaPlugin) Class.forName(meta.getMainClass()).getDeclaredConstructor().newInstance();
        Logger logger = new Logger(meta.getName(), null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + meta.getName() + "] " + record.getMessage());
            }
        };
        plugin.init(server, meta, new File(runFolder, "plugins/" + meta.getName()), logger);
        // onLoad is never called here, unlike on a Paper server, which calls it before onEnable.
        plugin.onEnable();
    }

    /** Acts on one typed line: join, quit, cmd, give, click or hit (see README.md). */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String name = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> {
                players.put(name, new Player(name, Set.of(Arrays.copyOfRange(words, 2, words.length)),
                        playerData.computeIfAbsent(name, key -> new PersistentDataContainer()), out));
                // No PlayerJoinEvent is fired here, unlike on a Paper server.
                out.println(name + " joined the game");
            }
            case "quit" -> {
                players.remove(name);
                // No PlayerQuitEvent is fired either.
                out.println(name + " left the game");
            }
            case "cmd" -> {
                PluginCommand command = plugin.getCommand(words[2]);
                if (command == null) {
                    out.println("Unknown command: " + words[2]);
                } else {
                    command.execute(name.equals("console") ? console : player(name), words[2],
                            Arrays.copyOfRange(words, 3, words.length));
                }
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[3]));
                item.setItemMeta(new ItemMeta());
                player(name).getInventory().setItem(Integer.parseInt(words[2]), item);
            }
            case "click" -> {
                InventoryView view = player(name).getOpenInventory();
                if (view == null) {
                    out.println(name + " has no view open");
                    return;
                }
                Event click = new InventoryClickEvent(view, Integer.parseInt(words[2]));
                server.getPluginManager().callEvent(click);
                out.println(name + "'s click " + (click.isCancelled() ? "was cancelled" : "went through"));
            }
            case "hit" -> {
                Event hit = new EntityDamageByEntityEvent(entity(name), entity(words[2]));
                hit.setCancelled(words.length > 3 && words[3].equals("cancelled"));
                server.getPluginManager().callEvent(hit);
            }
            default -> out.println("Unknown line: " + line);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Entity entity(String name) {
        return switch (name) {
            case "zombie" -> new LivingEntity();
            case "arrow" -> new Entity();
            default -> player(name);
        };
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs in the folder given as the first argument (target/server by default) until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        ServerStandIn server = new ServerStandIn(new File(args.length > 0 ? args[0] : "target/server"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (RuntimeException e) {
                out.println("Cannot do that: " + e.getMessage());
            }
        }
        server.stop();
    }
}
