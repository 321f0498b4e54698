// Stand-in for Bukkit's OfflinePlayer, written from ClanSystem's calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
