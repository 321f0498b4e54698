// Stand-in for the maker's bStats metrics (net.galrevik.api): it keeps the charts and sends nothing.
package net.galrevik.api.spigot.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class SpigotMetrics {

    private final List<SimplePie> charts = new ArrayList<>();

    public SpigotMetrics(JavaPlugin plugin, int pluginId) {
    }

    public void addCustomChart(SimplePie chart) {
        charts.add(chart);
    }

    public static class SimplePie {

        public SimplePie(String chartId, Callable<String> value) {
        }
    }
}
