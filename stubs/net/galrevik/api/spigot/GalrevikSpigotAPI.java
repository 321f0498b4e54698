// Replacement for the maker's GalrevikSpigotAPI (net.galrevik.api), written from ClanSystem's calls.
package net.galrevik.api.spigot;

import lombok.Getter;
import net.galrevik.api.spigot.utils.CacheManager;
import net.galrevik.api.spigot.utils.PluginMessageUtils;
import net.galrevik.api.spigot.utils.UuidFetcher;

@Getter
public class GalrevikSpigotAPI {

    @Getter
    private static final GalrevikSpigotAPI instance = new GalrevikSpigotAPI();

    private final CacheManager cacheManager = new CacheManager();
    private final PluginMessageUtils pluginMessageUtils = new PluginMessageUtils();
    private final UuidFetcher uuidFetcher = new UuidFetcher();
}
