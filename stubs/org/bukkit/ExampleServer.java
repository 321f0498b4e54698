// The example host: loads the PlaceholderAPI stand-in and ClanSystem as a server does, then reads one line at a time
// from standard input (join <name> <uuid>, /<command> [args], click <slot>, chat <text>, quit, placeholder <text>),
// runs the server until nothing is pending and prints what the acting player got since the last line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class ExampleServer {

    private static Player player;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.print(handle(line));
        }
        Bukkit.getPluginManager().disablePlugins();
    }

    public static void start() throws Exception {
        Bukkit.getPluginManager().loadPlugin("name: PlaceholderAPI\nmain: me.clip.placeholderapi.PlaceholderAPIPlugin");
        try (InputStream pluginYml = ExampleServer.class.getResourceAsStream("/plugin.yml")) {
            Bukkit.getPluginManager().loadPlugin(new String(pluginYml.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static String handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        StringBuilder output = new StringBuilder();
        switch (words[0]) {
            case "join" -> player = Bukkit.join(rest.split(" ")[0], UUID.fromString(rest.split(" ")[1]));
            case "click" -> Bukkit.click(player, Integer.parseInt(rest));
            case "chat" -> Bukkit.chat(player, rest);
            case "quit" -> Bukkit.quit(player);
            case "placeholder" -> output.append(PlaceholderAPI.setPlaceholders(player, rest)).append('\n');
            default -> Bukkit.dispatchCommand(player, line.replaceFirst("^/", ""));
        }
        Bukkit.getScheduler().runPending();
        player.getReceived().forEach(received -> output.append(received).append('\n'));
        player.getReceived().clear();
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) return output.toString();
        output.append("inventory: ").append(inventory.getTitle()).append('\n');
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            output.append("  ").append(slot).append(": ").append(item.getType()).append(':').append(item.getDurability())
                    .append(' ').append(Objects.toString(item.getItemMeta().getDisplayName(), ""));
            if (item.getItemMeta().getLore() != null) {
                item.getItemMeta().getLore().forEach(lore -> output.append(" | ").append(lore));
            }
            output.append('\n');
        }
        return output.toString();
    }
}
