// Stand-in for Bukkit's Listener, written from ClanSystem's calls.
package org.bukkit.event;

public interface Listener {
}
