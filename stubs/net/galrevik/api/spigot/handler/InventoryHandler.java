// Replacement for the maker's InventoryHandler (net.galrevik.api), written from ClanSystem's calls:
// an inventory whose slots each have a click handler.
package net.galrevik.api.spigot.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class InventoryHandler implements Listener {

    @Getter
    private final Inventory inventory;
    private final Map<Integer, Consumer<InventoryClickEvent>> clickHandlers = new HashMap<>();

    //false: every click is cancelled
    @Setter
    private boolean mayClick;

    public InventoryHandler(String title, int size, Plugin plugin) {
        inventory = new Inventory(title, size);
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void setItem(ItemStack itemStack, int slot, Consumer<InventoryClickEvent> clickHandler) {
        inventory.setItem(slot, itemStack);
        clickHandlers.put(slot, clickHandler);
    }

    public void addItem(ItemStack itemStack, Consumer<InventoryClickEvent> clickHandler) {
        int slot = inventory.firstEmpty();
        if (slot >= 0) setItem(itemStack, slot, clickHandler);
    }

    @EventHandler
    public void on(InventoryClickEvent event) {
        if (event.getInventory() != inventory) return;
        if (!mayClick) event.setCancelled(true);
        Consumer<InventoryClickEvent> clickHandler = clickHandlers.get(event.getSlot());
        if (clickHandler != null) clickHandler.accept(event);
    }
}
