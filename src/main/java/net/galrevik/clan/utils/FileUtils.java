/*
 * Locates the plugin's config.yml and builds the database settings from its mysql section.
 * getDatabaseConfig calls getConfigHandler, so every call checks the file again and creates a new
 * handler. Each value is read through a callback into a map, and the map then fills a
 * DatabaseConfig.
 */
package net.galrevik.clan.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;

import net.galrevik.api.common.config.DatabaseConfig;
import net.galrevik.api.spigot.handler.SpigotConfigHandler;

public class FileUtils {

    /**
     * The relative path resolves against the server's working directory.
     */
    private static final File CONFIG_FILE = new File("plugins/ClanSystem", "config.yml");

    //Schreibt beim ersten Start die mitgelieferte config.yml in den Plugin-Ordner.
    public static SpigotConfigHandler getConfigHandler() {
        if (!CONFIG_FILE.exists()) {
            CONFIG_FILE.getParentFile().mkdirs();
            try (InputStream inputStream = FileUtils.class.getResourceAsStream("/config.yml")) {
                Files.copy(inputStream, CONFIG_FILE.toPath());
            } catch (IOException e) {
                // A failed copy is only printed, so a handler is still returned for the file path.
                e.printStackTrace();
            }
        }
        return new SpigotConfigHandler(CONFIG_FILE);
    }

    public static DatabaseConfig getDatabaseConfig() {
        HashMap<String, String> settings = new HashMap<>();
        SpigotConfigHandler configHandler = getConfigHandler();
        for (String key : new String[]{"host", "port", "database", "user", "password"}) {
            configHandler.get("mysql." + key, value -> settings.put(key, value.toString()));
        }
        // The port must parse as an integer. If no value was stored for it, parseInt receives null
        // and throws NumberFormatException.
        return new DatabaseConfig(settings.get("host"), Integer.parseInt(settings.get("port")), settings.get("database"), settings.get("user"), settings.get("password"));
    }
}
