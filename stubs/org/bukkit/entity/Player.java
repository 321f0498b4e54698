// Stand-in for Bukkit's Player, written from ClanSystem's calls: it keeps what the player got, for the host to show.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements OfflinePlayer, CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private Inventory openInventory;

    public Player(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * Records only; Bukkit sends this to the player's client.
     */
    public void sendMessage(String message) {
        received.add("message: " + message);
    }

    public void sendTitle(String title, String subTitle) {
        received.add("title: " + title + " " + subTitle);
    }

    //A plugin message to the proxy on that channel
    public void sendPluginMessage(String channel, byte[] message) {
        received.add("plugin message " + channel + ": " + new String(message, StandardCharsets.UTF_8));
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    //Messages, titles and plugin messages, in the order they came
    public List<String> getReceived() {
        return received;
    }
}
