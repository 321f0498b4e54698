/*
 * Captures chat from players in a chat-driven setup. Only the first space-separated word is passed
 * to ChatManager.finishSetup, and the event is cancelled so the word is never broadcast.
 */
package net.galrevik.clan.listener;

import net.galrevik.clan.ClanSystem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {

    @EventHandler
    public void on(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if(!ClanSystem.getInstance().getChatManager().isInSetup(player.getUniqueId())) return;
        String[] args = event.getMessage().split(" ");
        ClanSystem.getInstance().getChatManager().finishSetup(player, args[0]);
        event.setCancelled(true);
    }

}
