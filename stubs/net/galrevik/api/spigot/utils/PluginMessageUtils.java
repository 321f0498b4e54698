// Replacement for the maker's PluginMessageUtils (net.galrevik.api): sends a message to the BungeeCord proxy
// as a plugin message of the player (the proxy itself is not rebuilt).
package net.galrevik.api.spigot.utils;

import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public class PluginMessageUtils {

    public void sentToBungee(Player player, String channel, String message) {
        player.sendPluginMessage(channel, message.getBytes(StandardCharsets.UTF_8));
    }
}
