// Replacement for the maker's ClanSystemPlugin (net.galrevik.api), written from ClanSystem's calls.
// Its licence check always answers "not premium" and never reports a leak.
package net.galrevik.api.common.plugin;

import java.util.function.Consumer;

import lombok.Getter;
import net.galrevik.api.common.config.DatabaseConfig;
import net.galrevik.api.common.utils.MySQL;

public class ClanSystemPlugin {

    @Getter
    private MySQL mySQL;

    public ClanSystemPlugin(String name, String version, String storeUrl, Consumer<String> onLeak) {
    }

    public void setDatabaseConfig(DatabaseConfig databaseConfig) {
        mySQL = new MySQL(databaseConfig);
    }

    public void isPremium(Consumer<Boolean> consumer) {
        consumer.accept(false);
    }
}
