/*
 * Reads a player's clan data (ID, invite type, tag, name, creator, colors, members) without
 * blocking the server thread. Each getter first checks the GalrevikSpigotAPI cache under the
 * player's UUID and a "clan.*" key, and on a hit it calls back at once on the caller's thread. On
 * a miss, getID resolves the clan ID, a MySQL query runs in an asynchronous Bukkit task, and
 * runTask moves back to the main thread, where the callback runs and the value is then cached.
 * When a clans or ranks query finds no row, those getters never call back, and after an
 * SQLException no getter does.
 */
package net.galrevik.clan.manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Consumer;

import net.galrevik.api.spigot.GalrevikSpigotAPI;
import net.galrevik.clan.ClanSystem;
import net.galrevik.clan.utils.InviteType;
import net.galrevik.clan.utils.PluginConstants;

import org.bukkit.Bukkit;

public class ClanManager {

    /**
     * Methods to get something from the DB
     */
    public void getInviteType(UUID uuid, Consumer<InviteType> consumer){
        // A cache hit answers synchronously. The cached object is read back through toString and
        // InviteType.valueOf, so its string form must be an exact constant name, or valueOf throws
        // IllegalArgumentException.
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.invitetype")) {
            consumer.accept(InviteType.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.invitetype").toString()));
            return;
        }

        // The clan ID is needed first; if getID fails with an SQLException, nothing further
        // happens and the consumer is never called.
        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    // With no clans row the value is null and the early return below skips the
                    // consumer entirely. A player without a players row arrives here with ID 0
                    // from getID.
                    InviteType inviteType = resultSet.next() ? InviteType.valueOf(resultSet.getString("INVITETYPE")) : null;
                    preparedStatement.close();
                    resultSet.close();
                    if (inviteType == null) return;
                    // Bukkit's scheduler runs this on the main thread. The consumer runs before
                    // addCache, so a repeat lookup made from inside the consumer still misses the
                    // cache and queries again.
                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        consumer.accept(inviteType);
                        // Cached with a lifetime of 400, instead of the PluginConstants.CACHE_TIME
                        // that most getters here use.
                        GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.invitetype", inviteType, 400, false, false);
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Resolves the clan ID from the players table by player UUID; the other getters build on it.
     * It calls back with 0 when the player has no row, and does not call back after an
     * SQLException.
     */
    public void getID(UUID uuid, Consumer<Integer> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.id")) {
            // The cached value is parsed back with Integer.valueOf on its string form.
            callBack.accept(Integer.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.id").toString()));
            return;
        }
        Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
            try {
                PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM players WHERE UUID = ?");
                preparedStatement.setString(1, uuid.toString());
                ResultSet resultSet = preparedStatement.executeQuery();
                // A missing row gives 0, and JDBC getInt also returns 0 for an SQL NULL ID, so
                // isInClan treats both cases as "no clan".
                Integer clanID = resultSet.next() ? resultSet.getInt("ID") : 0;
                preparedStatement.close();
                resultSet.close();
                Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                    callBack.accept(clanID);
                    // A 0 result is cached too, so a players row added later for this UUID is not
                    // seen until the entry expires.
                    GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.id", clanID, PluginConstants.CACHE_TIME,false, false);
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
        });
    }

    public void getTag(UUID uuid, Consumer<String> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.tag")) {
            callBack.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.tag").toString());
            return;
        }

        // Follows the same pattern as getInviteType: first the ID, then the clans row for that ID,
        // read off the main thread.
        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    // Without a matching clans row the callback is never called; an SQL NULL in
                    // TAG is passed on as null.
                    if (resultSet.next()) {
                        String tag = resultSet.getString("TAG");
                        preparedStatement.close();
                        resultSet.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            callBack.accept(tag);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.tag", tag, PluginConstants.CACHE_TIME, false, false);
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Answers from the clan ID, where 0 means no clan. For example, if getID gives 7, the callback
     * receives true and clan.isinclan is cached as true with a lifetime of 400.
     */
    public void isInClan(UUID uuid, Consumer<Boolean> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.isinclan")) {
            callBack.accept(Boolean.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.isinclan").toString()));
            return;
        }
        // Because getID is wrapped in runTask, the answer arrives on a later main-thread tick, not
        // during this call, even when the ID is already cached.
        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
            getID(uuid, (id) -> {
                if (id == 0) {
                    callBack.accept(false);
                    GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.isinclan", false, 400, false, false);
                } else {
                    callBack.accept(true);
                    GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.isinclan", true, 400, false, false);
                }
            });
        });
    }

    /**
     * The CREATOR column must hold a UUID string. The value is cached as a string and parsed back
     * with UUID.fromString on a cache hit.
     */
    public void getCreator(UUID uuid, Consumer<UUID> callBack){
        if(GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.creator")){
            callBack.accept(UUID.fromString(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.creator").toString()));
            return;
        }
        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    if(resultSet.next()){
                        // A malformed or NULL CREATOR makes UUID.fromString throw an unchecked
                        // exception that the SQLException handler does not catch, so the callback
                        // is not called.
                        UUID creator = UUID.fromString(resultSet.getString("CREATOR"));
                        preparedStatement.close();
                        resultSet.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            callBack.accept(creator);
                            // 20 * 60 * 2 gives a cache lifetime of 2400, six times the 400 used
                            // for the invite type.
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.creator", creator.toString(), 20 * 60 * 2, false, false);
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Reads the NAME column of the player's clan, with the same flow and no-row behavior as
     * getTag.
     */
    public void getName(UUID uuid, Consumer<String> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.name")) {
            callBack.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.name").toString());
            return;
        }

        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    if (resultSet.next()) {
                        String name = resultSet.getString("NAME");
                        preparedStatement.close();
                        resultSet.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            callBack.accept(name);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.name", name, PluginConstants.CACHE_TIME, false, false);
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Returns the clan-wide color from the clans row; the overload below reads a rank's color
     * instead.
     */
    public void getColor(UUID uuid, Consumer<String> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.color")) {
            callBack.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.color").toString());
            return;
        }

        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM clans WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    if (resultSet.next()) {
                        String color = resultSet.getString("COLOR");
                        preparedStatement.close();
                        resultSet.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            callBack.accept(color);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.color", color, PluginConstants.CACHE_TIME, false, false);
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Returns a rank's color within the player's clan. The cache key embeds the rank name (rank
     * Officer gives "clan.rank.Officer.color"), and the query matches both RANK and clan ID, so
     * equal rank names in different clans stay apart.
     */
    public void getColor(UUID uuid, String rankName, Consumer<String> callBack) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.rank." + rankName + ".color")) {
            callBack.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.rank." + rankName + ".color").toString());
            return;
        }
        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM ranks WHERE RANK = ? AND ID = ?");
                    preparedStatement.setString(1, rankName);
                    preparedStatement.setInt(2, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    // If this clan has no such rank, the callback is never called.
                    if (resultSet.next()) {
                        String color = resultSet.getString("COLOR");
                        preparedStatement.close();
                        resultSet.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            callBack.accept(color);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.rank." + rankName + ".color", color, PluginConstants.CACHE_TIME, false, false);
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Collects every player who shares the caller's clan ID into a map from UUID to the RANK
     * column. The result is cached under the caller's own UUID, so each member's lookup fills its
     * own entry.
     */
    public void getMembers(UUID uuid, Consumer<HashMap<UUID, String>> consumer){
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.members")) {
            consumer.accept((HashMap<UUID, String>) GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.members"));
            return;
        }
        getID(uuid, (id) -> {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {
                try {
                    // When getID gives 0, this selects all players rows whose ID is 0.
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM players WHERE ID = ?");
                    preparedStatement.setInt(1, id);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    HashMap<UUID, String> members = new HashMap<>();
                    // Each row must hold a valid UUID string; if two rows share a UUID, the later
                    // row's rank replaces the earlier one.
                    while (resultSet.next()){
                        members.put(UUID.fromString(resultSet.getString("UUID")), resultSet.getString("RANK"));
                    }
                    preparedStatement.close();
                    resultSet.close();
                    // Unlike the single-value getters, finding no rows still calls back, with an
                    // empty map, and that empty map is cached.
                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        consumer.accept(members);
                        GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.members", members, PluginConstants.CACHE_TIME, false, false);
                    });
                }catch (SQLException e){
                    e.printStackTrace();
                }
            });
        });
    }
}
