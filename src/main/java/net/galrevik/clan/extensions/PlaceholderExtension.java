/*
 * Answers PlaceholderAPI requests for a player's clan tag, name, id and colour. Each lookup first
 * checks the shared cache manager under a per-player key. On a miss it queries MySQL and stores
 * the result for PluginConstants.CACHE_TIME. getID is the root: isInClan, getColorCode, getTag and
 * getName all depend on the clan id it returns, where 0 means no clan. Players without a clan get
 * PluginConstants.NO_CLAN_PLACEHOLDER, or a grey colour code for clancolor.
 */
package net.galrevik.clan.extensions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.galrevik.api.spigot.GalrevikSpigotAPI;
import net.galrevik.clan.ClanSystem;
import net.galrevik.clan.utils.PluginConstants;

import org.bukkit.OfflinePlayer;

public class PlaceholderExtension extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        // Placeholders are thus written as %snet_<param>%, for example %snet_clantag%.
        return "snet";
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getVersion() {
        return ClanSystem.VERSION;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (player == null) return null;
        if (player.getUniqueId() == null) return null;
        UUID uuid = player.getUniqueId();
        // Matching ignores case, so ClanTag works like clantag; unknown params fall through to
        // null.
        switch (params.toLowerCase()) {
            case "clantag":
                if (this.isInClan(uuid)) {
                    return getTag(uuid);
                } else {
                    return PluginConstants.NO_CLAN_PLACEHOLDER;
                }
            case "clanname":
                if (this.isInClan(uuid)) {
                    return getName(uuid);
                } else {
                    return PluginConstants.NO_CLAN_PLACEHOLDER;
                }
            case "clanid":
                if (this.isInClan(uuid)) {
                    return String.valueOf(this.getID(uuid));
                } else {
                    return PluginConstants.NO_CLAN_PLACEHOLDER;
                }
            case "clancolor":
                if (this.isInClan(uuid)) {
                    return this.getColorCode(uuid);
                } else {
                    // The colour for a player without a clan is the grey § colour code.
                    return "§7";
                }
        }

        return null;
    }

    /**
     * The clan.isinclan key is only read here, never written, so without an entry from elsewhere
     * the result comes from getID being non-zero.
     */
    private boolean isInClan(UUID uuid) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.isinclan")) {
            return Boolean.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.isinclan").toString());
        }
        return this.getID(uuid) != 0;
    }

    /**
     * The clan id is read from the ID column of the players row with this UUID. It is 0 when no
     * row exists, and that 0 is cached as well. On an SQLException it returns 0 without caching.
     */
    private int getID(UUID uuid) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.id")) {
            return Integer.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.id").toString());
        }
        try {
            PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM players WHERE UUID = ?");
            preparedStatement.setString(1, uuid.toString());
            ResultSet resultSet = preparedStatement.executeQuery();
            Integer clanID = resultSet.next() ? resultSet.getInt("ID") : 0;
            preparedStatement.close();
            resultSet.close();
            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.id", clanID, PluginConstants.CACHE_TIME, false, false);
            return clanID;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calls getID again, which is usually a cache hit after isInClan. If no clans row matches,
     * getString on the unpositioned result throws an SQLException, so the method returns null.
     */
    private String getColorCode(UUID uuid) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.color")) {
            return GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.color").toString();
        }
        try {
            PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
            preparedStatement.setInt(1, this.getID(uuid));
            ResultSet resultSet = preparedStatement.executeQuery();
            resultSet.next();
            String color = resultSet.getString("COLOR");
            preparedStatement.close();
            resultSet.close();
            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.color", color, PluginConstants.CACHE_TIME, false, false);
            return color;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as getColorCode, reading the TAG column and caching under clan.tag.
     */
    private String getTag(UUID uuid) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.tag")) {
            return GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.tag").toString();
        }
        try {
            PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
            preparedStatement.setInt(1, this.getID(uuid));
            ResultSet resultSet = preparedStatement.executeQuery();
            resultSet.next();
            String tag = resultSet.getString("TAG");
            preparedStatement.close();
            resultSet.close();
            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.tag", tag, PluginConstants.CACHE_TIME, false, false);
            return tag;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as getColorCode, reading the NAME column and caching under clan.name.
     */
    private String getName(UUID uuid) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.name")) {
            return GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.name").toString();
        }
        try {
            PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
            preparedStatement.setInt(1, this.getID(uuid));
            ResultSet resultSet = preparedStatement.executeQuery();
            resultSet.next();
            String name = resultSet.getString("NAME");
            preparedStatement.close();
            resultSet.close();
            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.name", name, PluginConstants.CACHE_TIME, false, false);
            return name;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
