// Stand-in for the maker's ItemHeadAPI (net.galrevik.api): skins and textures can't be had here,
// so a head is a plain player-head item.
package net.galrevik.api.spigot.utils;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemHeadAPI {

    public ItemHeadAPI(String textureUrl) {
    }

    public ItemHeadAPI(UUID owner) {
    }

    public void getItemStack(Consumer<ItemStack> consumer) {
        consumer.accept(new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
    }
}
