// Stand-in for Bukkit's Command, written from ClanSystem's calls.
package org.bukkit.command;

public class Command {
}
