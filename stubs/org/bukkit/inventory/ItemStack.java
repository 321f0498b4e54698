// Stand-in for Bukkit's ItemStack, written from its callers: equal when type, amount, damage, name and lore are.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta itemMeta = new ItemMeta(null, null);

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /**
     * Returns the stored meta object itself, unlike Bukkit, which returns a copy that must be set
     * back with setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public void setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ItemStack other && type == other.type && amount == other.amount
                && durability == other.durability && itemMeta.equals(other.itemMeta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, itemMeta);
    }
}
