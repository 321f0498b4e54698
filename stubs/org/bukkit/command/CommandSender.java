// Stand-in for Bukkit's CommandSender, written from ClanSystem's calls.
package org.bukkit.command;

public interface CommandSender {
}
