/*
 * Turns clan edit actions into command strings and forwards them through the GalrevikSpigotAPI
 * plugin-message helper, with the player as carrier; nothing is applied locally. Each method
 * builds one string that begins with "performe" and the action words, followed by its arguments.
 */
package net.galrevik.clan.manager;

import net.galrevik.api.spigot.GalrevikSpigotAPI;

import org.bukkit.entity.Player;

public class ClanActionManager {

    /**
     * Arguments are joined with single spaces and not quoted, so a color such as "dark red"
     * becomes two separate words at the end of the string.
     */
    public void setColor(Player player, String color){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clan edit color " + color);
    }
    public void setName(Player player, String name){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clan edit name " + name);
    }
    /**
     * This method and kick send on the "system" channel; every other method here uses "clan".
     */
    public void setRank(Player player, String rankName, String targetName){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clanperms set " + rankName + " " + targetName);
    }
    public void kick(Player player, String targetName){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clan kick " + targetName);
    }
    public void setTag(Player player, String tag){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clan edit tag " + tag);
    }
    /**
     * The rank name comes before the value; for example, rank Officer with color red gives
     * "performe clanperms set color Officer red".
     */
    public void setRankColor(Player player, String rankName, String color){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clanperms set color " + rankName + " " + color);
    }
    public void addRankPermission(Player player, String rankName, String permission){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clanperms add " + rankName + " " + permission);
    }
    public void removeRankPermission(Player player, String rankName, String permission){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clanperms remove " + rankName + " " + permission);
    }
    public void deleteRank(Player player, String rankName){
        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "clan", "performe clanperms delete " + rankName);
    }
}
