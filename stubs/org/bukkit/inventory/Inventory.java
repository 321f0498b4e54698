// Stand-in for Bukkit's Inventory, written from its callers: a titled row of slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack itemStack) {
        contents[slot] = itemStack;
    }

    public int firstEmpty() {
        return Arrays.asList(contents).indexOf(null);
    }

    /**
     * A null argument gives true whenever any slot is empty, unlike Bukkit, which returns false
     * for null.
     */
    public boolean contains(ItemStack itemStack) {
        return Arrays.asList(contents).contains(itemStack);
    }
}
