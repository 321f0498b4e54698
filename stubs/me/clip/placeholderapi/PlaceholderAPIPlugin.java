// Stand-in for the PlaceholderAPI plug-in that a server loads beside ClanSystem.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
