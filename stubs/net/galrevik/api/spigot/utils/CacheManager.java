// Replacement for the maker's CacheManager (net.galrevik.api), written from ClanSystem's calls:
// a value per player and key, kept for a number of ticks (20 a second), for good with -1.
package net.galrevik.api.spigot.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();

    public boolean isCached(UUID uuid, String key) {
        Entry entry = cache.get(uuid + "/" + key);
        return entry != null && (entry.expiresAt() < 0 || System.currentTimeMillis() < entry.expiresAt());
    }

    public Object getCacheFromUUID(UUID uuid, String key) {
        return isCached(uuid, key) ? cache.get(uuid + "/" + key).value() : null;
    }

    //The two flags of the maker's call are taken and not used here
    public void addCache(UUID uuid, String key, Object value, long ticks, boolean firstFlag, boolean secondFlag) {
        cache.put(uuid + "/" + key, new Entry(value, ticks < 0 ? -1 : System.currentTimeMillis() + ticks * 50));
    }

    private record Entry(Object value, long expiresAt) {
    }
}
