// Stand-in for Bukkit's AsyncPlayerChatEvent, written from ClanSystem's calls: a cancelled line is not shown.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, cannot be cancelled.
 */
public class AsyncPlayerChatEvent extends Event {

    private final Player player;
    private final String message;

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }
}
