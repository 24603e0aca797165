/*
 * Runs the lick emote: a player licks the nearest living entity if that is a player, or a named
 * online player, and both get chat lines, happy-villager particles and a shulker sound, while the
 * licker is left with nausea. onCommand rejects non-player senders, applies a per-name cooldown
 * held in memory, counts the use under "licks", chooses the nearby or distant branch by argument
 * count with its own permission, and passes the pair to sendLicks. Every message is read from
 * lang.yml, prefixed, and has its '&' colour codes translated.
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

public class lick implements CommandExecutor {
    /**
     * Captured at construction; later prefix changes do not reach this instance.
     */
    private String prefix = main.getPrefix();
    /**
     * Player name to the epoch milliseconds of the last use that got past the cooldown; kept only
     * in memory.
     */
    public HashMap<String, Long> lickCooldowns = new HashMap<String, Long>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("lick")) {
            // Each message is built from a fresh lang.yml load on every call, even ones that end
            // at the sender check.
            String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
            String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
            String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");
            String noPlayerlick = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("lick.noPlayerlick");
            String noSelflick = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("lick.noSelflick");
            String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
            String lickUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
            String lickUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("lick.lickUusage2");
            if (!(sender instanceof Player)) {
                onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
                sender.sendMessage(onlyPlayer);
                return true;
            }
            Player player = (Player) sender;
            // Players with emoteplugin.nocd bypass the cooldown and are never written into the
            // map.
            if (!main.plugin.checkPermission(player, "emoteplugin.nocd")) {
                int cooldownTime = main.plugin.getConfig().getInt("Cooldown");
                if (lickCooldowns.containsKey(player.getName())) {
                    // Seconds are truncated on both sides before subtracting. Example: last use at
                    // 50,400 ms, Cooldown 30 and now 62,900 ms give 50 + 30 - 62 = 18 seconds, so
                    // the cooldown text is sent with 18 in place of #cooldowntime.
                    Long secondsLeft = ((lickCooldowns.get(player.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
                    if (secondsLeft > 0) {
                        String stringSecondsleft = secondsLeft.toString();
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));
                        return true;
                    }
                }
                // Written before the permission and target checks, so a call that fails later
                // still restarts the cooldown.
                lickCooldowns.put(player.getName(), System.currentTimeMillis());
            }
            // Counted even if the branch below then refuses the call for permission or target
            // reasons.
            main.plugin.saveCounter("licks");
            if (args.length == 0) {
                if (!main.plugin.checkPermission(player, "emoteplugin.lick.nearby")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }
                // main.getNearest decides the target here; a null result or a non-player entity
                // both produce the noPlayerlick text.
                LivingEntity lickreceiver = main.getNearest(player);
                if (lickreceiver == null) {
                    noPlayerlick = ChatColor.translateAlternateColorCodes('&', noPlayerlick);
                    player.sendMessage(noPlayerlick);
                    return true;
                }

                if (lickreceiver instanceof Player) {
                    sendLicks(player, (Player) lickreceiver);
                } else {
                    noPlayerlick = ChatColor.translateAlternateColorCodes('&', noPlayerlick);
                    player.sendMessage(noPlayerlick);
                }
                return true;
            } else if (args.length == 1) {
                if (!main.plugin.checkPermission(player, "emoteplugin.lick.distant")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }

                // Null when no online player matches the argument.
                Player lickreceiver = Bukkit.getServer().getPlayer(args[0]);
                if (lickreceiver == null) {
                    notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
                    player.sendMessage(notOnline);
                    return true;
                }
                // Compares references, so naming oneself gets the noSelflick text.
                if (lickreceiver == player) {
                    noSelflick = ChatColor.translateAlternateColorCodes('&', noSelflick);
                    player.sendMessage(noSelflick);
                    return true;
                }

                sendLicks(player, lickreceiver);
                return true;
            } else {
                // Any count of two or more arguments ends here with the two usage lines.
                lickUsage1 = ChatColor.translateAlternateColorCodes('&', lickUsage1);
                lickUsage2 = ChatColor.translateAlternateColorCodes('&', lickUsage2);
                player.sendMessage(lickUsage1);
                player.sendMessage(lickUsage2);
                return true;
            }
        }
        // Only reached for a command name other than lick, which makes Bukkit show the usage.
        return false;
    }

    /**
     * Returns early with only the noEmotes text for the sender when the receiver is in
     * main.noEmotes; otherwise sends both chat lines and plays the effects.
     */
    public void sendLicks(Player player, Player lickreceiver) {
        String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
        noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);
        if (main.noEmotes.contains(lickreceiver)) {
            player.sendMessage(noEmotes);
            return;
        }
        String lpResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("lick.lpResponse");
        String lrResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("lick.lrResponse");
        lpResponse = ChatColor.translateAlternateColorCodes('&', lpResponse);
        lrResponse = ChatColor.translateAlternateColorCodes('&', lrResponse);
        // #playerresponse in the licker's line becomes the receiver's name; #receiverresponse in
        // the receiver's line becomes the licker's name.
        player.sendMessage(lpResponse.replaceAll("#playerresponse", lickreceiver.getName()));
        lickreceiver.sendMessage(lrResponse.replaceAll("#receiverresponse", player.getName()));
        Location loc = player.getLocation();
        Location loc2 = lickreceiver.getLocation();
        // Player.spawnParticle shows these two bursts of forty particles, wide with offsets 3,3,3
        // and tighter with 1,2,1, and the sound that follows, to the licker alone.
        player.spawnParticle(Particle.VILLAGER_HAPPY, loc, 40, 3, 3, 3);
        player.spawnParticle(Particle.VILLAGER_HAPPY, loc, 40, 1, 2, 1);
        player.playSound(loc, Sound.ENTITY_SHULKER_AMBIENT, 10, 1);

        // Spawned through the world, so every player in the receiver's world sees these bursts.
        lickreceiver.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc2, 40, 3, 3, 3);
        lickreceiver.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc2, 40, 1, 2, 1);
        lickreceiver.playSound(loc2, Sound.ENTITY_SHULKER_AMBIENT, 10, 1);

        // The licker, not the receiver, gets 140 ticks, about seven seconds, of Nausea at
        // amplifier 3, which is level IV.
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 140, 3));
    }
}
