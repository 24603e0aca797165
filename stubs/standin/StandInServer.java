// Stand-in for the Minecraft server, which is not rebuilt here: it loads the plug-in that plugin.yml names
// and plays its players, world and console from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lines: join NAME X Y Z, spawn villager|wandering_trader|zombie X Y Z, op NAME, perm NAME NODE, /command args
 * (the console's), wait TICKS, stop, and for a player NAME /command args, NAME status, NAME hold MATERIAL,
 * NAME click SLOT, NAME close, NAME use TARGET, NAME hit TARGET, NAME break, NAME place, NAME drop, NAME text...
 */
public class StandInServer {
    private final Server server;
    private final World world;
    private final JavaPlugin plugin;

    /** Enables the plug-in with ROOT/plugins/NAME/ as its data folder. */
    public StandInServer(File root, PrintStream out) throws Exception {
        server = new Server(out);
        world = new World(server, "world");
        PluginDescriptionFile description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().forEach((name, values) -> server.register(
                new PluginCommand(name, values == null ? "" : String.valueOf(values.getOrDefault("usage", "")))));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(root, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer host = new StandInServer(new File(args.length > 0 ? args[0] : "."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                host.line(line.trim());
            } catch (RuntimeException e) {
                out.println("[Server] Could not run \"" + line.trim() + "\": " + e);
            }
        }
        host.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void line(String line) {
        String[] words = line.split(" +");
        if (line.isEmpty()) {
            return;
        } else if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(server, words[1], location(words));
                server.getOnlinePlayers().add(player);
                world.getEntities().add(player);
                server.print("Server", words[1] + " joined the game");
            }
            case "spawn" -> world.spawnEntity(location(words), EntityType.valueOf(words[1].toUpperCase()));
            case "op" -> player(words[1]).setOp(true);
            case "perm" -> player(words[1]).grantPermission(words[2]);
            case "wait" -> {
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    server.getScheduler().tick();
                }
            }
            default -> playerLine(player(words[0]), line.substring(words[0].length()).trim(), words);
        }
    }

    private void playerLine(Player player, String rest, String[] words) {
        if (rest.startsWith("/")) {
            player.performCommand(rest.substring(1));
            return;
        }
        switch (words.length > 1 ? words[1] : "") {
            case "status" -> player.sendMessage("health " + player.getHealth() + ", food " + player.getFoodLevel()
                    + ", allow flight " + player.getAllowFlight() + ", flying " + player.isFlying() + ", effects "
                    + player.getActivePotionEffects() + ", inventory: " + player.getInventory());
            case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
            case "click" -> click(player, Integer.parseInt(words[2]));
            case "close" -> player.closeInventory();
            // Only the event is fired here, and nothing that the game would do after an
            // uncancelled interaction, such as a villager opening its trades, follows.
            case "use" -> call(new PlayerInteractEntityEvent(player, target(words[2])));
            case "hit" -> {
                Entity target = target(words[2]);
                if (!call(new EntityDamageByEntityEvent(player)) && target instanceof LivingEntity living) {
                    living.damage(1);
                }
            }
            // Break and place only fire their events, and unlike the game no block is removed or
            // set afterwards, whatever the outcome.
            case "break" -> call(new BlockBreakEvent(player));
            case "place" -> call(new BlockPlaceEvent(player));
            case "drop" -> {
                ItemStack hand = player.getInventory().getItemInMainHand();
                if (hand.getType() != Material.AIR && !call(new PlayerDropItemEvent(player, new Item(hand)))) {
                    // An uncancelled drop only clears the main hand and prints a line, and unlike
                    // the game no item entity is added to the world.
                    player.getInventory().setItemInMainHand(null);
                    server.print("Server", player.getName() + " dropped " + hand);
                }
            }
            default -> player.chat(rest);
        }
    }

    /** A click on the raw slot of the open menu; past its size, on the player's own inventory. */
    private void click(Player player, int rawSlot) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) {
            throw new IllegalStateException(player.getName() + " has no menu open");
        }
        // Past the menu's size the player's slot is a plain subtraction, so with a 27-slot menu
        // raw slot 27 gives slot 0, whereas the game maps that raw slot to slot 9, the first of
        // the main inventory, and puts hotbar slots 0 to 8 last.
        boolean inMenu = rawSlot < menu.getSize();
        call(new InventoryClickEvent(player, inMenu ? menu : player.getInventory(), rawSlot,
                inMenu ? rawSlot : rawSlot - menu.getSize()));
    }

    /** Whether the event was cancelled. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    /** A player of that name, else the first entity of that type. */
    private Entity target(String name) {
        Player player = server.getPlayer(name);
        for (Entity entity : world.getEntities()) {
            if (entity == player || entity.getType().name().equalsIgnoreCase(name)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no " + name + " is here");
    }

    private Location location(String[] words) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]));
    }
}
