// Replacement for the maker's ItemAPI (net.galrevik.api), written from ClanSystem's calls: builds an item.
package net.galrevik.api.spigot.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemAPI {

    private final ItemStack itemStack;

    public ItemAPI(Material material) {
        this(new ItemStack(material));
    }

    public ItemAPI(int id) {
        this(Material.getMaterial(id));
    }

    public ItemAPI(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemAPI setDisplayName(String displayName) {
        itemStack.setItemMeta(new ItemMeta(displayName, itemStack.getItemMeta().getLore()));
        return this;
    }

    //One lore line per \n
    public ItemAPI setLore(String lore) {
        itemStack.setItemMeta(new ItemMeta(itemStack.getItemMeta().getDisplayName(), List.of(lore.split("\n"))));
        return this;
    }

    public ItemAPI setDamage(short damage) {
        itemStack.setDurability(damage);
        return this;
    }

    public ItemStack build() {
        return itemStack;
    }
}
