// Stand-in for Bukkit's JavaPlugin, written from ClanSystem's calls.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    //Only the commands this plug-in declares in its plugin.yml
    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getPluginManager().getCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }
}
