// Replacement for the maker's UuidFetcher (net.galrevik.api): the Mojang service can't be had,
// so a name comes from the players this server knows.
package net.galrevik.api.spigot.utils;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class UuidFetcher {

    public void getName(UUID uuid, Consumer<String> consumer) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        if (player != null) consumer.accept(player.getName());
    }
}
