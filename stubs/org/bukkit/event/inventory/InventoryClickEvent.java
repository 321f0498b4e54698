// Stand-in for Bukkit's InventoryClickEvent, written from its callers: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit, cannot be cancelled.
 */
public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(Inventory inventory, int slot) {
        this.inventory = inventory;
        this.slot = slot;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }
}
