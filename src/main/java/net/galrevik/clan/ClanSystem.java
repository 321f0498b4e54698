/*
 * Boots the clan plugin on the server: onEnable calls init first, because it sets the static
 * instance, the config handler, the database config and every manager that the later steps and the
 * registered listeners and command reach through getInstance(). Next, loadConfig copies config
 * values into the static fields of PluginConstants. Then the optional PlaceholderAPI extension,
 * metrics, listeners and the clangui command are set up. The database config is handed to the
 * shared plugin object last. onDisable does nothing.
 */
package net.galrevik.clan;

import lombok.Getter;

import net.galrevik.api.common.config.DatabaseConfig;
import net.galrevik.api.common.plugin.ClanSystemPlugin;
import net.galrevik.api.common.utils.GlobalConstants;
import net.galrevik.api.spigot.handler.SpigotConfigHandler;
import net.galrevik.api.spigot.utils.SpigotMetrics;
import net.galrevik.clan.commands.ClanGUICommand;
import net.galrevik.clan.extensions.PlaceholderExtension;
import net.galrevik.clan.listener.AsyncPlayerChatListener;
import net.galrevik.clan.listener.PlayerQuitListener;
import net.galrevik.clan.manager.ChatManager;
import net.galrevik.clan.manager.ClanActionManager;
import net.galrevik.clan.manager.ClanManager;
import net.galrevik.clan.manager.ClanPermissionManager;
import net.galrevik.clan.manager.InventoryManager;
import net.galrevik.clan.utils.FileUtils;
import net.galrevik.clan.utils.PluginConstants;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ClanSystem extends JavaPlugin {

    /**
     * Also reported by the placeholder extension as its version, and passed to the plugin object
     * in init.
     */
    public static String VERSION = "3.1";

    //Instancen des Plugins
    @Getter
    private static ClanSystem instance;

    @Getter
    private ClanSystemPlugin plugin;


    @Getter
    private ClanActionManager clanActionManager;

    @Getter
    private ClanManager clanManager;

    @Getter
    private ClanPermissionManager clanPermissionManager;

    @Getter
    private ChatManager chatManager;

    @Getter
    private InventoryManager inventoryManager;

    /**
     * Read from FileUtils in init and only passed on to plugin at the end of onEnable.
     */
    private DatabaseConfig databaseConfig;

    private SpigotConfigHandler spigotConfigHandler;

    //Methode wird beim starten beim Server ausgeführt.
    @Override
    public void onEnable() {

        // Must stay first: loadConfig needs spigotConfigHandler, loadMetrics needs plugin, and the
        // listeners call getInstance().
        init();
        loadConfig();
        loadPlaceholderAPI();
        loadMetrics();
        registerListener();
        registerCommands();

        plugin.setDatabaseConfig(this.databaseConfig);

    }

    private void loadConfig() {
        // Values arrive through callbacks and are stored in static PluginConstants fields that the
        // placeholder extension reads.
        spigotConfigHandler.getMessage("prefix", prefix -> PluginConstants.PREFIX = prefix);
        spigotConfigHandler.getMessage("no-clan", noClan -> PluginConstants.NO_CLAN_PLACEHOLDER = noClan);
        // A value of -1 is stored as is; any other value is multiplied by 20, the server's ticks
        // per second, so 30 becomes 600. A non-numeric value makes Long.valueOf throw.
        spigotConfigHandler.get("cache-time", cacheTime -> {
            if (cacheTime.toString().equalsIgnoreCase("-1")) {
                PluginConstants.CACHE_TIME = -1L;
                return;
            }
            PluginConstants.CACHE_TIME = Long.valueOf(cacheTime.toString()) * 20;
        });
    }

    private void loadPlaceholderAPI() {
        // The extension is only registered when PlaceholderAPI is installed, so the plugin also
        // runs without it.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            PlaceholderExtension placeholderExtension = new PlaceholderExtension();
            placeholderExtension.register();
        }
    }

    private void registerCommands() {
        // getCommand gives null unless clangui is declared in the plugin's plugin.yml.
        getCommand("clangui").setExecutor(new ClanGUICommand());
    }

    private void registerListener() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new AsyncPlayerChatListener(), this);
        pluginManager.registerEvents(new PlayerQuitListener(), this);
    }

    private void init() {
        instance = this;
        plugin = new ClanSystemPlugin("ClanSystem", VERSION, "https://shop.example/store/vendor", onLeak -> {
        });
        spigotConfigHandler = FileUtils.getConfigHandler();
        databaseConfig = FileUtils.getDatabaseConfig();
        clanActionManager = new ClanActionManager();
        clanManager = new ClanManager();
        clanPermissionManager = new ClanPermissionManager();
        chatManager = new ChatManager();
        inventoryManager = new InventoryManager();
    }

    private void loadMetrics() {
        // The id is passed to SpigotMetrics as given.
        int pluginId = 9323;
        SpigotMetrics metrics = new SpigotMetrics(this, pluginId);
        metrics.addCustomChart(new SpigotMetrics.SimplePie("ip-address", () -> GlobalConstants.SERVER_ADDRESS));
        // The service-type chart is only added once isPremium reports its result through the
        // callback.
        plugin.isPremium((premium) -> metrics.addCustomChart(new SpigotMetrics.SimplePie("snet-service-type", () -> premium ? "SNET-PLUS" : "SNET-LITE")));
    }

    //Methode wird beim Stoppen des Servers ausgeführt.
    @Override
    public void onDisable() {

    }
}
