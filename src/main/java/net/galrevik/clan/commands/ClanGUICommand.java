/*
 * Opens the clan main inventory for whoever runs the command, by casting the sender to Player and
 * handing it to the shared InventoryManager.
 */
package net.galrevik.clan.commands;

import net.galrevik.clan.ClanSystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClanGUICommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        ClanSystem.getInstance().getInventoryManager().openMainInventory((Player) commandSender);
        return false;
    }
}
