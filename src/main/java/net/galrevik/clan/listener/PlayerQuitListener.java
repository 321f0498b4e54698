/*
 * Drops a player's pending chat setup when they leave, so the setup state does not outlive the
 * session.
 */
package net.galrevik.clan.listener;

import net.galrevik.clan.ClanSystem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void on(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if(ClanSystem.getInstance().getChatManager().isInSetup(player.getUniqueId())) {
            ClanSystem.getInstance().getChatManager().removeSetup(player.getUniqueId());
        }
    }

}
