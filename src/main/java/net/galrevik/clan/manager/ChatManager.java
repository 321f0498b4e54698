/*
 * Holds one pending chat-input prompt per player. addSetup stores the input type and a callback
 * and shows a title, and finishSetup passes the typed text to that callback and clears the entry.
 * The maps are static, so every instance shares them.
 */
package net.galrevik.clan.manager;

import java.util.HashMap;
import java.util.UUID;
import java.util.function.Consumer;

import net.galrevik.clan.utils.ChatCreateTypes;

import org.bukkit.entity.Player;

public class ChatManager {

    /**
     * Both maps are keyed by player UUID: uuids drives isInSetup, and consumers holds the callback
     * that finishSetup calls.
     */
    private static HashMap<UUID, ChatCreateTypes> uuids = new HashMap<>();
    private static HashMap<UUID, Consumer<String>> consumers = new HashMap<>();

    public boolean isInSetup(UUID uuid){
        return uuids.containsKey(uuid);
    }

    /**
     * A second call for the same player replaces both entries. A type with no case below is still
     * registered, but no title is sent.
     */
    public void addSetup(Player player, ChatCreateTypes chatCreateTypes, Consumer<String> result){
        uuids.put(player.getUniqueId(), chatCreateTypes);
        consumers.put(player.getUniqueId(), result);
        switch (chatCreateTypes){
            case CLAN_SET_TAG: player.sendTitle("§6§lTag", "§7in den Chat");
                break;
            case CLAN_RENAME: player.sendTitle("§6§lClanname", "§7in den Chat");
                break;
            case CLAN_RANK_CREATE:
            case CLAN_RANK_RENAME:
                player.sendTitle("§6§lName", "§7in den Chat");
                break;
            case CLAN_SET_COLOR: player.sendTitle("§6§lFarbe", "§7in den Chat");
                break;
            case CLAN_RANK_SET: player.sendTitle("§6§lRankname", "§7in den Chat");
                break;
            case CLAN_RANK_SORT_ID: player.sendTitle("§6§lSort-ID", "§7in den Chat");
                break;
            case CLAN_SET_INVITETYPE: player.sendTitle("§6§lEinladungstyp", "§7in den Chat");
                break;
        }
    }

    public void finishSetup(Player player, String key){
        Consumer<String> consumer = consumers.get(player.getUniqueId());
        // The callback runs before the entries are removed, so isInSetup still reports true while
        // it runs.
        consumer.accept(key);
        consumers.remove(player.getUniqueId());
        uuids.remove(player.getUniqueId());
    }

    /**
     * Only the type entry is cleared, so isInSetup turns false while the stored callback stays in
     * consumers.
     */
    public void removeSetup(UUID uuid){
        if (!uuids.containsKey(uuid)) return;
        uuids.remove(uuid);
    }
}
