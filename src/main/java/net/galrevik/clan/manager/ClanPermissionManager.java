/*
 * Reads clan rank data (rank names, permission lists, sort order, color, a player's own rank, the
 * members of a rank, and whether a rank exists) from the ranks and players tables and hands each
 * result to a consumer supplied by the caller. Every lookup except existsRank first checks the
 * shared cache for the given UUID under a "clan..." key and, on a hit, calls the consumer at once
 * on the calling thread. On a miss, the query runs in an asynchronous Bukkit task. The result is
 * passed back with runTask, where the consumer is called first and the value is then stored with
 * addCache(..., 20 * 60, false, false). If the query fails with SQLException, or a single-row
 * lookup finds no row, the consumer is never called.
 */
package net.galrevik.clan.manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.galrevik.api.spigot.GalrevikSpigotAPI;
import net.galrevik.clan.ClanSystem;
import net.galrevik.clan.utils.ClanPermission;

import org.bukkit.Bukkit;

public class ClanPermissionManager {

    /**
     * Collects the RANK column of every ranks row for clanID into a list, in the order the
     * database returns them. The cache key "clan.ranks" is tied to the uuid only, not to clanID,
     * so a hit returns whatever list was stored for that uuid, whichever clanID is passed.
     */
    public void getClanRanks(UUID uuid, int clanID, Consumer<List<String>> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.ranks")) {
            // The unchecked cast relies on this method being the one that stores "clan.ranks",
            // which it does with a List<String>.
            consumer.accept((List<String>) GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.ranks"));
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getPreparedStatement("SELECT * FROM ranks WHERE ID = ?");
                    preparedStatement.setInt(1, clanID);
                    ResultSet resultSet = preparedStatement.executeQuery();

                    List<String> ranks = new ArrayList<>();

                    while (resultSet.next()) {
                        ranks.add(resultSet.getString("RANK"));
                    }

                    // Both resources are closed before the switch to the main thread, because the
                    // list has already been filled.
                    preparedStatement.close();
                    resultSet.close();

                    // The consumer and the cache write run on the main server thread, so the
                    // consumer may use the Bukkit API even though the query ran off-thread.
                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        consumer.accept(ranks);
                        GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.ranks", ranks, 20 * 60, false, false);
                    });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Turns the comma-separated PERMISSIONS column of one rank into ClanPermission values. When no
     * row matches, the consumer still gets an empty list, and that empty list is cached too.
     */
    public void getRankPermissions(UUID uuid, int clanID, String rank, Consumer<List<ClanPermission>> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan." + rank + ".permissions")) {
            consumer.accept((List<ClanPermission>) GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan." + rank + ".permissions"));
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM ranks WHERE ID = ? AND RANK = ?");
                    preparedStatement.setInt(1, clanID);
                    preparedStatement.setString(2, rank);
                    ResultSet resultSet = preparedStatement.executeQuery();

                    List<ClanPermission> permissions = new ArrayList<>();

                    // Only the first matching row is used; any further rows for the same ID and
                    // RANK are ignored.
                    if (resultSet.next()) {

                        String perms = resultSet.getString("PERMISSIONS");
                        resultSet.close();
                        preparedStatement.close();

                        try {
                            // The separator is exactly a comma plus one space, so "A, B" splits
                            // into "A" and "B", while "A,B" stays a single token that valueOf must
                            // match in full.
                            for (String perm : perms.split(", ")) {
                                // valueOf throws on the first token that is not a constant name,
                                // and the empty catch ends the loop there. For "A, X, B" where X
                                // is not a constant, the list keeps only A's value and B is
                                // dropped.
                                permissions.add(ClanPermission.valueOf(perm));
                            }
                        } catch (IllegalArgumentException ex) {}
                    }

                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        consumer.accept(permissions);
                        GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan." + rank + ".permissions", permissions, 20 * 60, false, false);
                    });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    /**
     * Fetches the SORT column of one rank. On a miss with no matching row, nothing is cached and
     * the consumer is not called.
     */
    public void getSortID(UUID uuid, int clanID, String rank, Consumer<Integer> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan." + rank + ".sortid")) {
            // The cached value is read through toString and parsed back, so a stored Integer 3
            // becomes "3" and then 3 again.
            consumer.accept(Integer.valueOf(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan." + rank + ".sortid").toString()));
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM ranks WHERE ID = ? AND RANK = ?");
                    preparedStatement.setInt(1, clanID);
                    preparedStatement.setString(2, rank);
                    ResultSet resultSet = preparedStatement.executeQuery();

                    if (resultSet.next()) {

                        // getInt returns 0 for a SQL NULL, so a rank without a SORT value is
                        // reported as 0.
                        Integer sort = resultSet.getInt("SORT");
                        resultSet.close();
                        preparedStatement.close();
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            consumer.accept(sort);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan." + rank + ".sortid", sort, 20 * 60, false, false);
                        });
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    /**
     * Fetches the COLOR string of one rank and passes it on unchanged. A SQL NULL arrives as null,
     * and on a cache hit the toString call would then throw.
     */
    public void getRankColor(UUID uuid, int clanID, String rank, Consumer<String> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan." + rank + ".color")) {
            consumer.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan." + rank + ".color").toString());
        } else {

            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM ranks WHERE ID = ? AND RANK = ?");
                    preparedStatement.setInt(1, clanID);
                    preparedStatement.setString(2, rank);
                    ResultSet resultSet = preparedStatement.executeQuery();

                    if (resultSet.next()) {

                        String color = resultSet.getString("COLOR");
                        // Closing goes through the MySQL helper here rather than calling close
                        // directly. The color value has already been read, so closing first does
                        // not lose it.
                        ClanSystem.getInstance().getPlugin().getMySQL().closeStatement(preparedStatement);
                        ClanSystem.getInstance().getPlugin().getMySQL().closeResultset(resultSet);
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            consumer.accept(color);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan." + rank + ".color", color, 20 * 60, false, false);
                        });
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Looks up the rank the player with this uuid holds in the players table. The key "clan.rank"
     * is not scoped by clan or rank name, so it holds one value per uuid.
     */
    public void getRankName(UUID uuid, Consumer<String> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan.rank")) {
            consumer.accept(GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan.rank").toString());
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM players WHERE UUID = ?");
                    // The UUID is matched in its standard string form, so the UUID column must
                    // store the same hyphenated text.
                    preparedStatement.setString(1, uuid.toString());
                    ResultSet resultSet = preparedStatement.executeQuery();

                    if (resultSet.next()) {

                        String rankName = resultSet.getString("RANK");
                        ClanSystem.getInstance().getPlugin().getMySQL().closeStatement(preparedStatement);
                        ClanSystem.getInstance().getPlugin().getMySQL().closeResultset(resultSet);
                        Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                            consumer.accept(rankName);
                            GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan.rank", rankName, 20 * 60, false, false);
                        });
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Lists the UUIDs of every player whose row has this rank and clan ID. An empty result still
     * reaches the consumer and is cached.
     */
    public void getRankMembers(UUID uuid, int clanID, String rank, Consumer<List<UUID>> consumer) {
        if (GalrevikSpigotAPI.getInstance().getCacheManager().isCached(uuid, "clan." + rank + ".members")) {
            consumer.accept((List<UUID>) GalrevikSpigotAPI.getInstance().getCacheManager().getCacheFromUUID(uuid, "clan." + rank + ".members"));
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

                try {
                    // The placeholders are ordered RANK then ID, the reverse of the other queries,
                    // which is why setString comes before setInt below.
                    PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM players WHERE RANK = ? AND ID = ?");
                    preparedStatement.setString(1, rank);
                    preparedStatement.setInt(2, clanID);
                    ResultSet resultSet = preparedStatement.executeQuery();

                    List<UUID> uuids = new ArrayList<>();

                    while (resultSet.next()) {

                        // Each UUID column value is parsed with UUID.fromString, so it must be in
                        // standard UUID text form.
                        uuids.add(UUID.fromString(resultSet.getString("UUID")));
                    }

                    resultSet.close();
                    preparedStatement.close();

                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        consumer.accept(uuids);
                        GalrevikSpigotAPI.getInstance().getCacheManager().addCache(uuid, "clan." + rank + ".members", uuids, 20 * 60, false, false);
                    });

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Answers through the consumer whether a rank row exists for the clan. It has no cache, so
     * every call runs a fresh query.
     */
    public void existsRank(int clanID, String rank, Consumer<Boolean> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(ClanSystem.getInstance(), () -> {

            try {
                PreparedStatement preparedStatement = ClanSystem.getInstance().getPlugin().getMySQL().getConnection().prepareStatement("SELECT * FROM ranks WHERE ID = ? AND RANK = ?");
                preparedStatement.setInt(1, clanID);
                preparedStatement.setString(2, rank);
                ResultSet resultSet = preparedStatement.executeQuery();

                if (resultSet.next()) {

                    // The consumer gets true only when a matching row exists and its RANK column
                    // is non-null.
                    boolean missing = resultSet.getString("RANK") == null;
                    ClanSystem.getInstance().getPlugin().getMySQL().closeStatement(preparedStatement);
                    ClanSystem.getInstance().getPlugin().getMySQL().closeResultset(resultSet);

                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> consumer.accept(!missing));

                } else {
                    // No matching row: the rank does not exist
                    ClanSystem.getInstance().getPlugin().getMySQL().closeStatement(preparedStatement);
                    ClanSystem.getInstance().getPlugin().getMySQL().closeResultset(resultSet);

                    // A rank with no row yields false on the main thread, the same way as the
                    // found case, so callers always receive their answer on that thread.
                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> consumer.accept(false));
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        });
    }
}
