package net.galrevik.clan.utils;

public class PluginConstants {

    //Werte aus der config.yml, gesetzt in ClanSystem.loadConfig
    public static String PREFIX;
    public static String NO_CLAN_PLACEHOLDER;

    //Cache-Zeit in Ticks (-1 = für immer)
    public static long CACHE_TIME;
}
