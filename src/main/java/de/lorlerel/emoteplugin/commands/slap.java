/*
 * Handles the slap command for players. After a per-player cooldown check it picks a target: the
 * nearest living entity when there is no argument, or the named online player when there is one
 * argument. A player target is handed to sendSlaps. Each path needs its own permission, and
 * refusals are answered with lang.yml messages colored through & codes. sendSlaps messages both
 * players, plays particles and a sound for each, and deals damage when the slapper holds the
 * damage permission. The cooldown map belongs to this executor instance and is keyed by player
 * name.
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

public class slap implements CommandExecutor {
    /**
     * Fetched once per instance at construction, not per command.
     */
    private String prefix = main.getPrefix();

    /**
     * Maps a player name to the millisecond time of that player's last counted use; this class
     * only overwrites entries and never removes them.
     */
    public HashMap<String, Long> slapCooldowns = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // For any other command name the method returns false, which makes Bukkit show that
        // command's usage text.
        if(command.getName().equalsIgnoreCase("slap")) {

            // Load messages from the language file

            String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
            String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
            String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");

            String noPlayerslap = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("slap.noPlayerslap");
            String noSelfslap = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("slap.noSelfslap");

            String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
            String slapUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
            String slapUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("slap.slapUusage2");


            // Console and command blocks get the only-player message, because everything below
            // casts sender to Player.
            if(! (sender instanceof Player)) {
                onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
                sender.sendMessage(onlyPlayer);
                return true;
            }

            int cooldownTime;

            Player player = (Player) sender;
            // Holders of emoteplugin.nocd skip both the cooldown check and the stamp, so they get
            // no map entry here.
            if (! main.plugin.checkPermission(player, "emoteplugin.nocd")) {

                cooldownTime = main.plugin.getConfig().getInt("Cooldown");
                if(slapCooldowns.containsKey(player.getName())) {
                    // Both times are cut to whole seconds before subtracting. For example, a stamp
                    // of 10,500 ms, a Cooldown of 5 and a clock of 12,900 ms give 10 + 5 - 12 = 3
                    // seconds left; at zero or below the command goes on.
                    Long secondsLeft = ((slapCooldowns.get(player.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
                    if(secondsLeft>0) {
                        String stringSecondsleft = secondsLeft.toString();
                        // #cooldowntime has no regex metacharacters, so replaceAll matches it
                        // literally.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));
                        return true;
                    }
                }
                // The stamp is stored before any target check, so a later refusal such as no
                // target or a missing permission still starts the cooldown.
                slapCooldowns.put(player.getName(), System.currentTimeMillis());
            }
            // The slap counter is saved on every call that gets past the cooldown, including calls
            // that end in a refusal or the usage text.
            main.plugin.saveCounter("slaps");
            if(args.length == 0) {

                if(!main.plugin.checkPermission(player, "emoteplugin.slap.nearby")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }

                // A null result and a non-player entity both end in the no-player message.
                LivingEntity slapreceiver = main.getNearest(player);
                if(slapreceiver == null) {
                    noPlayerslap = ChatColor.translateAlternateColorCodes('&', noPlayerslap);
                    player.sendMessage(noPlayerslap);
                    return true;
                }
                if (slapreceiver instanceof Player) {
                    sendSlaps(player, (Player) slapreceiver);
                } else {
                    noPlayerslap = ChatColor.translateAlternateColorCodes('&', noPlayerslap);
                    player.sendMessage(noPlayerslap);
                }
                return true;
            } else if (args.length == 1) {

                if(!main.plugin.checkPermission(player, "emoteplugin.slap.distant")) {
                    noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
                    player.sendMessage(noPermission);
                    return true;
                }

                // A null result means no online player matched the argument.
                Player slapreceiver = Bukkit.getServer().getPlayer(args[0]);

                if(slapreceiver == null) {
                    notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
                    player.sendMessage(notOnline);
                    return true;
                }
                // Self-slap is refused only on this named-target path.
                if(slapreceiver == player) {
                    noSelfslap = ChatColor.translateAlternateColorCodes('&', noSelfslap);
                    player.sendMessage(noSelfslap);
                    return true;
                }

                sendSlaps(player, slapreceiver);

            } else {
                // Two or more arguments print both usage lines and slap no one.
                slapUsage1 = ChatColor.translateAlternateColorCodes('&', slapUsage1);
                slapUsage2 = ChatColor.translateAlternateColorCodes('&', slapUsage2);

                player.sendMessage(slapUsage1);
                player.sendMessage(slapUsage2);
                return true;
            }
            return true;
        }
        return false;
    }
    public void sendSlaps(Player player, Player slapreceiver) {
        String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
        noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);

        // A receiver in main.noEmotes is refused before any message, effect or damage, and only
        // the slapper is told.
        if (main.noEmotes.contains(slapreceiver)) {
            player.sendMessage(noEmotes);
            return;
        }

        String spResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("slap.spResponse");
        String srResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("slap.srResponse");
        spResponse = ChatColor.translateAlternateColorCodes('&', spResponse);
        srResponse = ChatColor.translateAlternateColorCodes('&', srResponse);

        // Each side gets the other's name: #playerresponse is filled with the receiver for the
        // slapper, and #receiverresponse with the slapper for the receiver.
        player.sendMessage(spResponse.replaceAll("#playerresponse", slapreceiver.getName()));
        slapreceiver.sendMessage(srResponse.replaceAll("#receiverresponse", player.getName()));

        Location loc = player.getLocation();
        Location receiverLoc = slapreceiver.getLocation();

        // Player.spawnParticle shows the 40 drips only to the slapper, once in a wide 3-block
        // spread and once in a narrow 1/2/1 spread; the receiver's drips go through the world, so
        // nearby players see them.
        player.spawnParticle(Particle.DRIP_LAVA, loc, 40, 3, 3, 3);
        player.spawnParticle(Particle.DRIP_LAVA, loc, 40, 1, 2, 1);
        player.playSound(loc, Sound.ENTITY_EGG_THROW, 10, 1);

        slapreceiver.getWorld().spawnParticle(Particle.DRIP_LAVA, receiverLoc, 40, 3, 3, 3);
        slapreceiver.getWorld().spawnParticle(Particle.DRIP_LAVA, receiverLoc, 40, 1, 2, 1);
        slapreceiver.playSound(receiverLoc, Sound.ENTITY_EGG_THROW, 10, 1);
        // Damage depends on the slapper's permission, not the receiver's; 1.0 health is half a
        // heart.
        if (!main.plugin.checkPermission(player, "emoteplugin.slap.damage")) {
            return;
        }
        slapreceiver.damage(1.0);
    }
}
