/*
 * Runs the kiss emote: a player kisses either the nearest living entity, if that is a player, or a
 * named online player, and both sides get chat lines, heart particles and a level-up sound, while
 * the receiver briefly levitates. onCommand turns away non-player senders, enforces a per-name
 * cooldown kept in memory, bumps the "kisses" counter, picks a branch by argument count and checks
 * that branch's permission. It then hands the sender and the resolved receiver to sendKisses. All
 * text comes from lang.yml, with the prefix in front and '&' colour codes translated.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class kiss implements CommandExecutor {
    /**
     * Read once when the executor is built, so this instance does not see a later change to the
     * prefix.
     */
    private String prefix = main.getPrefix();
    /**
     * Maps a player name to the epoch milliseconds of that player's last counted use; it lives
     * only in memory and starts empty with each new instance.
     */
    public HashMap<String, Long> kissCooldowns = new HashMap<String, Long>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("kiss")) {
            // All eight messages are loaded from lang.yml on every call, before the sender is even
            // checked, each as the prefix, one space, then the raw text.
            String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
            String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
            String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");
            String noPlayerKiss = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("kiss.noPlayerKiss");
            String noSelfKiss = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("kiss.noSelfKiss");
            String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
            String kissUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
            String kissUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("kiss.kissUusage2");
            if (!(sender instanceof Player)) {
                onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
                sender.sendMessage(onlyPlayer);
                return true;
            }
            Player player = (Player) sender;
            // Holders of emoteplugin.nocd skip this whole block, so their uses never write to the
            // map.
            if (!main.plugin.checkPermission(player, "emoteplugin.nocd")) {
                int cooldownTime = main.plugin.getConfig().getInt("Cooldown");
                if (kissCooldowns.containsKey(player.getName())) {
                    // Both times are cut to whole seconds before subtracting. Example: last use at
                    // 100,900 ms, Cooldown 10 and now 105,200 ms give 100 + 10 - 105 = 5 seconds
                    // left; at 110,000 ms the result is 0, which is not above zero, so the call
                    // goes on.
                    Long secondsLeft = ((kissCooldowns.get(player.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
                    if (secondsLeft > 0) {
                        String stringSecondsleft = secondsLeft.toString();
                        // #cooldowntime holds no regex metacharacters, so replaceAll matches it
                        // literally.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));
                        return true;
                    }
                }
                // The timestamp is stored before the permission and target checks below, so a call
                // that then fails those checks still starts a new cooldown.
                kissCooldowns.put(player.getName(), System.currentTimeMillis());
            }
            // The counter is bumped here, before any target is known, for every call that gets
            // past the cooldown.
            main.plugin.saveCounter("kisses");
            if (args.length == 0) {
                if (!main.plugin.checkPermission(player, "emoteplugin.kiss.nearby")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }
                // With no arguments the target is whatever main.getNearest returns; null and
                // non-player entities both get the noPlayerKiss text.
                LivingEntity kissreceiver = main.getNearest(player);
                if (kissreceiver == null) {
                    noPlayerKiss = ChatColor.translateAlternateColorCodes('&', noPlayerKiss);
                    player.sendMessage(noPlayerKiss);
                    return true;
                }

                if (kissreceiver instanceof Player) {
                    sendKisses(player, (Player) kissreceiver);
                } else {
                    noPlayerKiss = ChatColor.translateAlternateColorCodes('&', noPlayerKiss);
                    player.sendMessage(noPlayerKiss);
                }
                return true;
            } else if (args.length == 1) {
                if (!main.plugin.checkPermission(player, "emoteplugin.kiss.distant")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }

                // Null means no online player matched the given name.
                Player kissreceiver = Bukkit.getServer().getPlayer(args[0]);
                if (kissreceiver == null) {
                    notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
                    player.sendMessage(notOnline);
                    return true;
                }
                // A reference comparison with the sender blocks kissing oneself by name.
                if (kissreceiver == player) {
                    noSelfKiss = ChatColor.translateAlternateColorCodes('&', noSelfKiss);
                    player.sendMessage(noSelfKiss);
                    return true;
                }

                sendKisses(player, kissreceiver);
                return true;
            } else {
                // Two or more arguments print the two usage lines.
                kissUsage1 = ChatColor.translateAlternateColorCodes('&', kissUsage1);
                kissUsage2 = ChatColor.translateAlternateColorCodes('&', kissUsage2);
                player.sendMessage(kissUsage1);
                player.sendMessage(kissUsage2);
                return true;
            }
        }
        // Reached only when the command name is not kiss; returning false lets Bukkit show the
        // command's usage.
        return false;
    }

    /**
     * Plays the emote for both sides, unless the receiver is in main.noEmotes, in which case the
     * sender gets only the noEmotes text and nothing else happens.
     */
    public void sendKisses(Player player, Player kissreceiver) {
        String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
        noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);
        if (main.noEmotes.contains(kissreceiver)) {
            player.sendMessage(noEmotes);
            return;
        }
        String kpResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("kiss.kpResponse");
        String krResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("kiss.krResponse");
        kpResponse = ChatColor.translateAlternateColorCodes('&', kpResponse);
        krResponse = ChatColor.translateAlternateColorCodes('&', krResponse);
        // The sender's line gets the receiver's name at #playerresponse, and the receiver's line
        // gets the sender's name at #receiverresponse.
        player.sendMessage(kpResponse.replaceAll("#playerresponse", kissreceiver.getName()));
        kissreceiver.sendMessage(krResponse.replaceAll("#receiverresponse", player.getName()));

        Location loc = player.getLocation();
        Location loc2 = kissreceiver.getLocation();

        // Player.spawnParticle shows these two bursts of forty hearts, a wide one with offsets
        // 3,3,3 and a tighter one with 1,2,1, only to the sender, and playSound likewise plays
        // only for the sender.
        player.spawnParticle(Particle.HEART, loc, 40, 3, 3, 3);
        player.spawnParticle(Particle.HEART, loc, 40, 1, 2, 1);
        player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);

        // World.spawnParticle makes the receiver's bursts visible to every player in that world,
        // unlike the sender's.
        kissreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 40, 3, 3, 3);
        kissreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 40, 1, 2, 1);
        kissreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);

        // Fifteen ticks, about three quarters of a second, of Levitation at amplifier 1, which is
        // level II.
        kissreceiver.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 15, 1));
        // If either side has emoteplugin.kiss.hunger, both food bars are set to 20, the full
        // value.
        if (main.plugin.checkPermission(kissreceiver, "emoteplugin.kiss.hunger") || main.plugin.checkPermission(player, "emoteplugin.kiss.hunger")) {
            player.setFoodLevel(20);
            kissreceiver.setFoodLevel(20);
        }
    }
}
