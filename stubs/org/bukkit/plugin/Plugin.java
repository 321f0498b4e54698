// Stand-in for Bukkit's Plugin, written from ClanSystem's calls.
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
