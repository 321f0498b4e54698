// Stand-in for Bukkit's ItemMeta, written from its callers: an item's display name and lore lines.
package org.bukkit.inventory.meta;

import java.util.List;

public record ItemMeta(String displayName, List<String> lore) {

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getLore() {
        return lore;
    }
}
