package net.galrevik.clan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.galrevik.clan.utils.PluginConstants;

import org.junit.jupiter.api.Test;

class CacheForeverTest {

    @Test
    void cacheTimeMinusOneKeepsAnswersForGood() throws Exception {
        TestServer.start("-1");
        assertEquals(-1L, PluginConstants.CACHE_TIME);
        UUID frida = UUID.fromString("66666666-6666-6666-6666-666666666666");
        assertEquals(0, (int) TestServer.<Integer>await(callback -> ClanSystem.getInstance().getClanManager().getID(frida, callback)));
        TestServer.sql("INSERT INTO players VALUES ('" + frida + "', 1, 'Member')");
        Thread.sleep(1100);
        assertEquals(0, (int) TestServer.<Integer>await(callback -> ClanSystem.getInstance().getClanManager().getID(frida, callback)));
    }
}
