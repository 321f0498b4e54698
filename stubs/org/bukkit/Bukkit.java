// Stand-in for the Bukkit server (a Minecraft server is not rebuilt here), written from ClanSystem's calls:
// it knows the players that joined, runs their commands, chat, clicks and quitting through the loaded plug-ins.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final Map<UUID, Player> players = new ConcurrentHashMap<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    //Every player that joined, online or not
    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        // An unknown UUID gives null in this stub, unlike Bukkit, which returns an OfflinePlayer
        // for any UUID.
        return players.get(uuid);
    }

    public static Player join(String name, UUID uuid) {
        Player player = new Player(name, uuid);
        players.put(uuid, player);
        return player;
    }

    public static void dispatchCommand(Player player, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            player.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // The stub sends a fixed "<name> message" line to every player that ever joined,
            // ignoring the event's recipients and format, which Bukkit uses.
            players.values().forEach(receiver -> receiver.sendMessage("<" + player.getName() + "> " + message));
        }
    }

    public static void click(Player player, int slot) {
        pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), slot));
    }

    public static void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
    }
}
