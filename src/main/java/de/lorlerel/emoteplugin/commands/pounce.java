/*
 * Runs the pounce emote: a player pounces on the nearest living entity if that is a player, or on
 * a named online player, and both get chat lines, spell particles and a slime-jump sound, with no
 * potion or food effects. onCommand stops non-player senders, enforces a per-name in-memory
 * cooldown, adds to the "pounces" counter, selects the nearby or distant branch by argument count
 * with a matching permission, and then calls sendPounces with the pair. Messages are taken from
 * lang.yml, prefixed, and colour-translated from '&' codes.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class pounce implements CommandExecutor {
    /**
     * Fixed at construction time for this instance.
     */
    private String prefix = main.getPrefix();
    /**
     * Holds, per player name, the epoch milliseconds of the last use that passed the cooldown;
     * nothing persists it.
     */
    public HashMap<String, Long> pounceCooldowns = new HashMap<String, Long>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("pounce")) {
            // lang.yml is loaded once per message on every invocation, and all eight strings are
            // built before any check runs.
            String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
            String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
            String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");
            String noPlayerpounce = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("pounce.noPlayerpounce");
            String noSelfpounce = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("pounce.noSelfpounce");
            String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
            String pounceUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
            String pounceUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("pounce.pounceUusage2");
            if (!(sender instanceof Player)) {
                onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
                sender.sendMessage(onlyPlayer);
                return true;
            }
            Player player = (Player) sender;
            // The emoteplugin.nocd permission skips both the check and the map update.
            if (!main.plugin.checkPermission(player, "emoteplugin.nocd")) {
                int cooldownTime = main.plugin.getConfig().getInt("Cooldown");
                if (pounceCooldowns.containsKey(player.getName())) {
                    // Whole seconds on both sides. Example: stored 200,999 ms, Cooldown 5 and now
                    // 204,000 ms give 200 + 5 - 204 = 1 second left; at 205,000 ms the result is
                    // 0, and the call proceeds and overwrites the stored time.
                    Long secondsLeft = ((pounceCooldowns.get(player.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
                    if (secondsLeft > 0) {
                        String stringSecondsleft = secondsLeft.toString();
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));
                        return true;
                    }
                }
                // Stored ahead of the permission and target checks, so a refused attempt still
                // resets the cooldown.
                pounceCooldowns.put(player.getName(), System.currentTimeMillis());
            }
            // Incremented before the target is resolved or any permission is checked.
            main.plugin.saveCounter("pounces");
            if (args.length == 0) {
                if (!main.plugin.checkPermission(player, "emoteplugin.pounce.nearby")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }
                // The nearest living entity as found by main.getNearest; a null or non-player
                // result leads to the noPlayerpounce text.
                LivingEntity pouncereceiver = main.getNearest(player);
                if (pouncereceiver == null) {
                    noPlayerpounce = ChatColor.translateAlternateColorCodes('&', noPlayerpounce);
                    player.sendMessage(noPlayerpounce);
                    return true;
                }

                if (pouncereceiver instanceof Player) {
                    sendPounces(player, (Player) pouncereceiver);
                } else {
                    noPlayerpounce = ChatColor.translateAlternateColorCodes('&', noPlayerpounce);
                    player.sendMessage(noPlayerpounce);
                }
                return true;
            } else if (args.length == 1) {
                if (!main.plugin.checkPermission(player, "emoteplugin.pounce.distant")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }

                // Null when no online player matches the argument.
                Player pouncereceiver = Bukkit.getServer().getPlayer(args[0]);
                if (pouncereceiver == null) {
                    notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
                    player.sendMessage(notOnline);
                    return true;
                }
                // Reference equality with the sender blocks pouncing on oneself by name.
                if (pouncereceiver == player) {
                    noSelfpounce = ChatColor.translateAlternateColorCodes('&', noSelfpounce);
                    player.sendMessage(noSelfpounce);
                    return true;
                }

                sendPounces(player, pouncereceiver);
                return true;
            } else {
                // Two or more arguments fall through to the pair of usage lines.
                pounceUsage1 = ChatColor.translateAlternateColorCodes('&', pounceUsage1);
                pounceUsage2 = ChatColor.translateAlternateColorCodes('&', pounceUsage2);
                player.sendMessage(pounceUsage1);
                player.sendMessage(pounceUsage2);
                return true;
            }
        }
        // Returned only for a command other than pounce, so Bukkit then shows the usage.
        return false;
    }

    /**
     * Sends nothing but the noEmotes text to the sender when the receiver is in main.noEmotes;
     * otherwise sends both chat lines and plays particles and sound at both locations.
     */
    public void sendPounces(Player player, Player pouncereceiver) {
        String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
        noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);
        if (main.noEmotes.contains(pouncereceiver)) {
            player.sendMessage(noEmotes);
            return;
        }
        String ppResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("pounce.ppResponse");
        String prResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("pounce.prResponse");
        ppResponse = ChatColor.translateAlternateColorCodes('&', ppResponse);
        prResponse = ChatColor.translateAlternateColorCodes('&', prResponse);
        // The receiver's name fills #playerresponse in the sender's line; the sender's name fills
        // #receiverresponse in the receiver's line.
        player.sendMessage(ppResponse.replaceAll("#playerresponse", pouncereceiver.getName()));
        pouncereceiver.sendMessage(prResponse.replaceAll("#receiverresponse", player.getName()));
        Location loc = player.getLocation();
        Location loc2 = pouncereceiver.getLocation();
        // Player.spawnParticle limits these two bursts of forty particles, spread 3,3,3 and 1,2,1,
        // and the following sound to the sender's own view.
        player.spawnParticle(Particle.SPELL, loc, 40, 3, 3, 3);
        player.spawnParticle(Particle.SPELL, loc, 40, 1, 2, 1);
        player.playSound(loc, Sound.ENTITY_SLIME_JUMP, 10, 1);

        // Spawned through the world, so everyone in the receiver's world sees these bursts, while
        // the sound plays only for the receiver.
        pouncereceiver.getWorld().spawnParticle(Particle.SPELL, loc2, 40, 3, 3, 3);
        pouncereceiver.getWorld().spawnParticle(Particle.SPELL, loc2, 40, 1, 2, 1);
        pouncereceiver.playSound(loc2, Sound.ENTITY_SLIME_JUMP, 10, 1);
    }
}
