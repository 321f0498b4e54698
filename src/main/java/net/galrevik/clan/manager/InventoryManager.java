/*
 * Builds the clan plugin's 54-slot chest menus: the main menu, the rank list, one rank's editor,
 * one member's editor and the clan settings. Each open method creates a new InventoryHandler and
 * covers rows or the whole menu with glass panes whose clicks are cancelled. It then places
 * buttons from chained callbacks on ClanManager, ClanPermissionManager, the UUID name fetcher and
 * the head loader, so items can appear after the menu is already showing. A button either opens
 * another of these menus, or closes the menu and registers a chat setup whose typed result is sent
 * as a command string through the plugin-message helper, or calls ClanActionManager directly.
 */
package net.galrevik.clan.manager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.galrevik.api.spigot.GalrevikSpigotAPI;
import net.galrevik.api.spigot.handler.InventoryHandler;
import net.galrevik.api.spigot.utils.ItemAPI;
import net.galrevik.api.spigot.utils.ItemHeadAPI;
import net.galrevik.clan.ClanSystem;
import net.galrevik.clan.utils.ChatCreateTypes;
import net.galrevik.clan.utils.ClanPermission;
import net.galrevik.clan.utils.ColorTranslator;
import net.galrevik.clan.utils.PluginConstants;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Has no fields, so every open method builds a fresh handler per call and nothing is kept between
 * menus or players except the ClanSystem singletons reached through getInstance().
 */
public class InventoryManager {

    /**
     * Shows one of two menus depending on clan membership: a no-clan menu filled into the handler
     * opened at the end of this method, or a clan menu built on a scheduler task and opened over
     * it. Every "Hauptmenü" button in the other methods leads back here.
     */
    public void openMainInventory(Player player) {

        // Reopening the main menu drops any pending chat setup, so a prompt started from a
        // settings or rank button no longer takes the player's next chat line.
        if (ClanSystem.getInstance().getChatManager().isInSetup(player.getUniqueId())) {
            ClanSystem.getInstance().getChatManager().removeSetup(player.getUniqueId());
        }
        InventoryHandler inventoryHandler = new InventoryHandler("§8➜ §7§m---", 54, ClanSystem.getInstance());
        inventoryHandler.setMayClick(true);
        ClanManager clanManager = ClanSystem.getInstance().getClanManager();

        // Plain pane with no data value, used only for the no-clan menu; the clan menu uses a pane
        // tinted to the clan color instead.
        ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE);

        clanManager.isInClan(player.getUniqueId(), (isInClan) -> {
            if (!isInClan) {
                // Top row is slots 0 to 8; each pane's handler cancels its click so the pane can't
                // be taken.
                for (int i = 0; i < 9; i++) {
                    inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
                }
                inventoryHandler.setItem(new ItemAPI(Material.BARRIER).setDisplayName("§cKein Clan").build(), 22, event -> {
                    event.setCancelled(true);
                });

                // Runs from 45 to size minus one, so with 54 slots it covers 45 to 53; slots 45,
                // 49 and 53 are then overwritten by the buttons below. The heads come through a
                // callback, so the panes at 45 and 53 show until they arrive.
                for (int i = 45; i < inventoryHandler.getInventory().getSize(); i++) {
                    inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
                }

                new ItemHeadAPI("http://textures.minecraft.net/texture/816ea34a6a6ec5c051e6932f1c471b7012b298d38d179f1b487c413f51959cd4").getItemStack(itemStack -> inventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Zurück").build(), 45, event -> {
                    event.setCancelled(true);
                }));
                new ItemHeadAPI("http://textures.minecraft.net/texture/9c9ec71c1068ec6e03d2c9287f9da9193639f3a635e2fbd5d87c2fabe6499").getItemStack(itemStack -> inventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Vor").build(), 53, event -> {
                    event.setCancelled(true);
                }));

                // The anvil at slot 49 only closes the menu and prints the create command's
                // syntax; creating the clan is left to that command.
                inventoryHandler.setItem(new ItemAPI(Material.ANVIL).setDisplayName("§8» §6Erstelle einen Clan").setLore("§8➥ §7/clan create <Name> <Tag>").build(), 49, event -> {
                    player.closeInventory();
                    player.sendMessage(PluginConstants.PREFIX + "§7So erstellst du einen Clan:");
                    player.sendMessage(PluginConstants.PREFIX + "§c/clan create <Name> <Tag>");
                });
                // Returning here keeps the clan branch below for members only, and the handler
                // opened at the end of the method becomes the final no-clan menu.
                return;
            }

            // Name and then color are fetched in sequence because the clan menu's title and pane
            // tint both need them before the menu is created.
            clanManager.getName(player.getUniqueId(), (clanName) -> {
                clanManager.getColor(player.getUniqueId(), (color) -> {
                    // getSubId maps the clan color to the glass data value, so the panes match the
                    // clan; the same mapping tints the creator pane and the rank items elsewhere.
                    ItemStack clanPane = new ItemStack(Material.STAINED_GLASS_PANE, 1, ColorTranslator.getSubId(color));
                    // runTask does the build and openInventory on the server's main thread on a
                    // later tick, whatever thread delivered the color; opening the new inventory
                    // replaces the one opened at the end of the method.
                    Bukkit.getScheduler().runTask(ClanSystem.getInstance(), () -> {
                        InventoryHandler clanInventoryHandler = new InventoryHandler("§8➜ " + color + clanName, 54, ClanSystem.getInstance());
                        clanInventoryHandler.setMayClick(true);
                        player.openInventory(clanInventoryHandler.getInventory());

                        for (int i = 0; i < 9; i++) {
                            clanInventoryHandler.setItem(clanPane, i, event -> event.setCancelled(true));
                        }
                        // Slot 4 first gets a top-row pane; the creator entry overwrites it once
                        // the creator's UUID and then name are resolved.
                        clanManager.getCreator(player.getUniqueId(), (creator) -> GalrevikSpigotAPI.getInstance().getUuidFetcher().getName(creator, name -> {
                            clanInventoryHandler.setItem(new ItemAPI(Material.STAINED_GLASS_PANE).setDamage(ColorTranslator.getSubId(color)).setDisplayName("§6Ersteller:").setLore("§8➥ §7" + name).build(), 4, event -> event.setCancelled(true));
                        }));
                        // members maps each UUID to its rank name, which is used both to look up
                        // the rank color and as the lore text. Each member waits on three
                        // callbacks (name, head, rank color) before its item is built, so entries
                        // can appear in any order.
                        clanManager.getMembers(player.getUniqueId(), (members) -> {
                            for (UUID uuid : members.keySet()) {
                                GalrevikSpigotAPI.getInstance().getUuidFetcher().getName(uuid, name -> {
                                    new ItemHeadAPI(uuid).getItemStack(head -> {
                                        clanManager.getColor(uuid, members.get(uuid), rankColor -> {
                                            ItemStack itemStack = new ItemAPI(head).setDisplayName(color + name).setLore("§8➥ " + rankColor + members.get(uuid)).build();
                                            // Inventory.contains(ItemStack) matches an equal stack
                                            // including amount, so an identical head already
                                            // placed is not added a second time.
                                            if (clanInventoryHandler.getInventory().contains(itemStack)) {
                                                return;
                                            }
                                            // Clicking a member head opens openEditPlayer for that
                                            // member's UUID.
                                            clanInventoryHandler.addItem(itemStack, (event) -> {
                                                openEditPlayer(player, uuid);
                                            });
                                        });
                                    });

                                });
                            }
                        });


                        // Same bottom-row fill as the no-clan menu, but with the tinted pane.
                        for (int i = 45; i < clanInventoryHandler.getInventory().getSize(); i++) {
                            clanInventoryHandler.setItem(clanPane, i, event -> event.setCancelled(true));
                        }


                        new ItemHeadAPI("http://textures.minecraft.net/texture/816ea34a6a6ec5c051e6932f1c471b7012b298d38d179f1b487c413f51959cd4").getItemStack(itemStack -> clanInventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Zurück").build(), 45, event -> {
                            event.setCancelled(true);
                        }));
                        new ItemHeadAPI("http://textures.minecraft.net/texture/9c9ec71c1068ec6e03d2c9287f9da9193639f3a635e2fbd5d87c2fabe6499").getItemStack(itemStack -> clanInventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Vor").build(), 53, event -> {
                            event.setCancelled(true);
                        }));


                        // Slot 48 leads to openSettings and slot 50 to openRanks, between the
                        // bottom-row panes and the two heads.
                        clanInventoryHandler.setItem(new ItemAPI(356).setDisplayName("§8» §6Einstellungen").build(), 48, event -> {
                            openSettings(player);
                        });

                        clanInventoryHandler.setItem(new ItemAPI(Material.GOLD_HELMET).setDisplayName("§8» §6Ränge").build(), 50, event -> {
                            openRanks(player);
                        });
                    });
                });

            });
        });


        player.openInventory(inventoryHandler.getInventory());
    }

    /**
     * Lists the clan's ranks as tinted glass items that each open openEditRank, with a create
     * button and a link to the main menu. The handler is opened at the end straight away and fills
     * in as the color, ID and rank callbacks return.
     */
    public void openRanks(Player player) {
        InventoryHandler inventoryHandler = new InventoryHandler("§8➜ §6Rechte-Verwaltung", 54, ClanSystem.getInstance());
        inventoryHandler.setMayClick(true);
        ClanPermissionManager clanPermsManager = ClanSystem.getInstance().getClanPermissionManager();
        ClanManager clanManager = ClanSystem.getInstance().getClanManager();


        // All items wait for the clan color because the pane tint depends on it; only the final
        // openInventory runs without it.
        clanManager.getColor(player.getUniqueId(), (color) -> {
            ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, ColorTranslator.getSubId(color));
            for (int i = 0; i < 9; i++) {
                inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
            }

            clanManager.getID(player.getUniqueId(), (clanID) -> {
                // Ranks are fetched with the clan ID; each rank name then gets its own color
                // lookup, so items are added in callback order, which need not match the list
                // order.
                clanPermsManager.getClanRanks(player.getUniqueId(), clanID, ranks -> {
                    for (String rankName : ranks) {
                        clanManager.getColor(player.getUniqueId(), rankName, (rankColor) -> {
                            ItemStack itemStack = new ItemAPI(Material.STAINED_GLASS).setDamage(ColorTranslator.getSubId(rankColor)).setDisplayName("§8» §6" + rankName).build();
                            inventoryHandler.addItem(itemStack, event -> openEditRank(player, rankName));
                        });
                    }
                });
            });


            // Stops at 52, so slot 53 stays empty until the "Vor" head arrives; slots 48 and 50
            // are overwritten by the buttons below.
            for (int i = 45; i < 53; i++) {
                inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
            }

            inventoryHandler.setItem(new ItemAPI(Material.ANVIL).setDisplayName("§8» §6Rang erstellen").build(), 48, event -> {
                player.closeInventory();
                // The player's next chat input becomes result and is sent as "performe clanperms
                // create <result>" on the "system" channel, so the rank is created by whatever
                // receives that message. Example: typing Mod sends "performe clanperms create
                // Mod".
                ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_RANK_CREATE, result -> {
                    GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clanperms create " + result);
                });
            });

            // Goes back through openMainInventory, which also clears any pending chat setup.
            inventoryHandler.setItem(new ItemAPI(Material.SKULL_ITEM).setDisplayName("§8» §6Hauptmenü").build(), 50, event -> {
                openMainInventory(player);
            });

            new ItemHeadAPI("http://textures.minecraft.net/texture/816ea34a6a6ec5c051e6932f1c471b7012b298d38d179f1b487c413f51959cd4").getItemStack(itemStack -> inventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Zurück").build(), 45, event -> {
                event.setCancelled(true);
            }));
            new ItemHeadAPI("http://textures.minecraft.net/texture/9c9ec71c1068ec6e03d2c9287f9da9193639f3a635e2fbd5d87c2fabe6499").getItemStack(itemStack -> inventoryHandler.setItem(new ItemAPI(itemStack).setDisplayName("§8» §6Vor").build(), 53, event -> {
                event.setCancelled(true);
            }));
        });


        player.openInventory(inventoryHandler.getInventory());
    }

    /**
     * Builds the view of one rank: rename at 11, permission list at 15, sort ID at 29, member list
     * at 33, delete at 53 and main menu at 45, over tinted panes in all other slots.
     */
    private void openEditRank(Player player, String rankName) {

        InventoryHandler inventoryHandler = new InventoryHandler("§8➜ §6" + rankName, 54, ClanSystem.getInstance());
        inventoryHandler.setMayClick(true);
        ClanManager clanManager = ClanSystem.getInstance().getClanManager();
        ClanPermissionManager clanPermsManager = ClanSystem.getInstance().getClanPermissionManager();

        clanManager.getColor(player.getUniqueId(), (color) -> {
            ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, ColorTranslator.getSubId(color));
            // Covers all 54 slots, so any slot not overwritten below stays a locked pane.
            for (int i = 0; i < inventoryHandler.getInventory().getSize(); i++) {
                inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
            }

            clanManager.getID(player.getUniqueId(), clanID -> {
                // The handler captures rankName from the call, so the rename command carries the
                // name the menu was opened with: "performe clanperms rename <old> <input>".
                inventoryHandler.setItem(new ItemAPI(Material.NAME_TAG).setDisplayName("§8» §6" + rankName).build(), 11, event -> {
                    player.closeInventory();
                    ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_RANK_RENAME, result -> {
                        GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clanperms rename " + rankName + " " + result);
                    });
                });

                clanPermsManager.getRankPermissions(player.getUniqueId(), clanID, rankName, permissions -> {
                    // Permission names are joined with a newline before every entry after the
                    // first; permissions A and B give "§8- §eA\n§8- §eB". With no permissions the
                    // empty string goes to setLore.
                    String lore = "";
                    for (ClanPermission clanPermission : permissions) {
                        if (lore.isEmpty()) {
                            lore = "§8- §e" + clanPermission.getName();
                            continue;
                        }
                        lore = lore + "\n§8- §e" + clanPermission.getName();
                    }
                    inventoryHandler.setItem(new ItemAPI(Material.PAPER).setDisplayName("§8» §6Rechte").setLore(lore).build(), 15, event -> {
                        event.setCancelled(true);
                    });
                });

                // The sort ID is shown in the lore, and a click asks for a new one, sent as
                // "performe clanperms set sortid <rank> <input>".
                clanPermsManager.getSortID(player.getUniqueId(), clanID, rankName, sortID -> {
                    inventoryHandler.setItem(new ItemAPI(Material.PAINTING).setDisplayName("§8» §6SortID").setLore("§8➥ §7" + sortID).build(), 29, event -> {
                        player.closeInventory();
                        ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_RANK_SORT_ID, result -> {
                            GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clanperms set sortid " + rankName + " " + result);
                        });
                    });
                });

                clanPermsManager.getRankMembers(player.getUniqueId(), clanID, rankName, members -> {
                    // An AtomicReference lets the name callbacks, which can only capture
                    // effectively final variables, swap in each rebuilt item. The item starts with
                    // the "---" placeholder as its only lore line, and it keeps that line if the
                    // rank has no members.
                    AtomicReference<ItemStack> itemStack = new AtomicReference<>(new ItemAPI(Material.PAPER).setDisplayName("§8» §6Spieler").setLore("§8➥ §7§m---").build());

                    // Placed before any name resolves, so slot 33 shows the placeholder rather
                    // than a pane while names load.
                    inventoryHandler.setItem(itemStack.get(), 33, event -> {
                        event.setCancelled(true);
                    });

                    for (UUID uuid : members) {
                        GalrevikSpigotAPI.getInstance().getUuidFetcher().getName(uuid, name -> {
                            // The first resolved name replaces the "---" placeholder line
                            if (itemStack.get().getItemMeta().getLore().get(0).equalsIgnoreCase("§8➥ §7§m---")) {
                                itemStack.set(new ItemAPI(itemStack.get()).setLore("§8➥ §e" + name).build());
                                inventoryHandler.setItem(itemStack.get(), 33, event -> {
                                    event.setCancelled(true);
                                });
                            } else {
                                // Rejoins the current lore lines with newlines and appends the new
                                // name. Example: once Anna and Ben resolve the lore holds "§8➥
                                // §eAnna" and "§8➥ §eBen"; a third name adds a third line.
                                String lore = "";
                                for (String s : itemStack.get().getItemMeta().getLore()) {
                                    if (lore.isEmpty()) {
                                        lore = s;
                                        continue;
                                    }
                                    lore = lore + "\n" + s;
                                }
                                lore = lore + "\n§8➥ §e" + name;
                                itemStack.set(new ItemAPI(itemStack.get()).setLore(lore).build());
                                // Each rebuilt item is placed in slot 33 again so the menu shows
                                // the longer list.
                                inventoryHandler.setItem(itemStack.get(), 33, event -> {
                                    event.setCancelled(true);
                                });
                            }
                        });
                    }
                });

            });

            // Deleting goes through ClanActionManager.deleteRank with the captured rank name, not
            // a plugin message; the menu is closed first.
            inventoryHandler.setItem(new ItemAPI(Material.BARRIER).setDisplayName("§8» §cLöschen").build(), 53, event -> {
                player.closeInventory();
                ClanSystem.getInstance().getClanActionManager().deleteRank(player, rankName);
            });

            // Slot 45 keeps its pane until the head callback supplies the main-menu item.
            new ItemHeadAPI("http://textures.minecraft.net/texture/8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f").getItemStack(head -> {
                inventoryHandler.setItem(new ItemAPI(head).setDisplayName("§8» §6Hauptmenü").build(), 45, event -> {
                    openMainInventory(player);
                });
            });
        });
        player.openInventory(inventoryHandler.getInventory());
    }

    /**
     * Opens a placeholder menu at once, then builds and opens the member's edit menu only after
     * the name, clan ID, rank name and rank color callbacks have all returned, replacing the
     * placeholder.
     */
    private void openEditPlayer(Player player, UUID target) {
        InventoryHandler loadingInventoryHandler = new InventoryHandler("§8➜ §7§m---", 54, ClanSystem.getInstance());
        player.openInventory(loadingInventoryHandler.getInventory());
        ClanManager clanManager = ClanSystem.getInstance().getClanManager();
        ClanPermissionManager clanPermsManager = ClanSystem.getInstance().getClanPermissionManager();

        GalrevikSpigotAPI.getInstance().getUuidFetcher().getName(target, targetName -> {
            clanManager.getID(player.getUniqueId(), clanID -> {

                // The rank name is fetched for the viewing player, and getRankColor receives that
                // name together with the target's UUID and the clan ID to give the title color.
                clanPermsManager.getRankName(player.getUniqueId(), ownerRank -> {

                    clanPermsManager.getRankColor(target, clanID, ownerRank, rankColor -> {
                        InventoryHandler inventoryHandler = new InventoryHandler("§8➜ " + rankColor + targetName, 54, ClanSystem.getInstance());
                        inventoryHandler.setMayClick(true);
                        // The data value is fixed at 1 here, so this menu's background does not
                        // follow the clan color.
                        ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
                        for (int i = 0; i < inventoryHandler.getInventory().getSize(); i++) {
                            inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
                        }

                        new ItemHeadAPI(target).getItemStack(head -> {
                            inventoryHandler.setItem(new ItemAPI(head).setDisplayName("§8» " + rankColor + targetName).build(), 13, event -> {
                                event.setCancelled(true);
                            });
                        });

                        // Asks for a rank name through CLAN_RANK_SET, then passes the input and
                        // the target's resolved name to ClanActionManager.setRank, so the action
                        // works by player name, not UUID.
                        inventoryHandler.setItem(new ItemAPI(Material.ANVIL).setDisplayName("§8» §6Gruppe setzten").build(), 30, event -> {
                            player.closeInventory();
                            ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_RANK_SET, result -> {
                                ClanSystem.getInstance().getClanActionManager().setRank(player, result, targetName);
                            });
                        });

                        // Kicking likewise passes the target's name to ClanActionManager.kick
                        // after closing the menu.
                        inventoryHandler.setItem(new ItemAPI(Material.BARRIER).setDisplayName("§8» §6Kicken").build(), 32, event -> {
                            player.closeInventory();
                            ClanSystem.getInstance().getClanActionManager().kick(player, targetName);
                        });

                        new ItemHeadAPI("http://textures.minecraft.net/texture/8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f").getItemStack(head -> {
                            inventoryHandler.setItem(new ItemAPI(head).setDisplayName("§8» §6Hauptmenü").build(), 45, event -> {
                                openMainInventory(player);
                            });
                        });
                        // Opened after the buttons are placed but possibly before the heads for
                        // slots 13 and 45 arrive; those appear in the open inventory when their
                        // callbacks run.
                        player.openInventory(inventoryHandler.getInventory());
                    });

                });

            });
        });
    }


    /**
     * Follows the same placeholder-then-replace pattern as openEditPlayer: the settings menu opens
     * only once the clan ID, name and color are known, because the title and pane tint use them.
     */
    private void openSettings(Player player) {
        InventoryHandler loadingInventoryHandler = new InventoryHandler("§8➜ §7§m---", 54, ClanSystem.getInstance());
        player.openInventory(loadingInventoryHandler.getInventory());
        ClanManager clanManager = ClanSystem.getInstance().getClanManager();
        ClanPermissionManager clanPermissionManager = ClanSystem.getInstance().getClanPermissionManager();

        clanManager.getID(player.getUniqueId(), clanID -> {
            clanManager.getName(player.getUniqueId(), clanName -> {
                clanManager.getColor(player.getUniqueId(), clanColor -> {
                    InventoryHandler inventoryHandler = new InventoryHandler("§8» " + clanColor + clanName, 54, ClanSystem.getInstance());
                    inventoryHandler.setMayClick(true);
                    ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, ColorTranslator.getSubId(clanColor));
                    for (int i = 0; i < inventoryHandler.getInventory().getSize(); i++) {
                        inventoryHandler.setItem(pane, i, event -> event.setCancelled(true));
                    }

                    // Slot 4 gets the creator's head after four chained lookups: creator UUID,
                    // name, rank name and rank color.
                    clanManager.getCreator(player.getUniqueId(), creator -> {
                        GalrevikSpigotAPI.getInstance().getUuidFetcher().getName(creator, creatorName -> {
                            clanPermissionManager.getRankName(creator, rankName -> {
                                clanPermissionManager.getRankColor(player.getUniqueId(), clanID, rankName, color -> {
                                    new ItemHeadAPI(creator).getItemStack(head -> {
                                        inventoryHandler.setItem(new ItemAPI(head).setDisplayName("§8» " + creatorName).build(), 4, event -> {
                                            event.setCancelled(true);
                                        });
                                    });
                                });
                            });
                        });
                    });

                    // Each settings button closes the menu and starts its own chat setup type, and
                    // the input is sent as a "performe clan ..." command on the "system" channel;
                    // typing Foo here sends "performe clan edit name Foo".
                    inventoryHandler.setItem(new ItemAPI(Material.NAME_TAG).setDisplayName("§8» " + clanColor + clanName).build(), 20, event -> {
                        player.closeInventory();
                        ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_RENAME, result -> {
                            GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clan edit name " + result);
                        });
                    });

                    // The tag is shown in the clan color; a click sends the typed input as
                    // "performe clan edit tag <input>", so typing ABC sends "performe clan edit
                    // tag ABC".
                    clanManager.getTag(player.getUniqueId(), tag -> {
                        inventoryHandler.setItem(new ItemAPI(Material.PAPER).setDisplayName("§8» " + clanColor + tag).build(), 24, event -> {
                            player.closeInventory();
                            ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_SET_TAG, result -> {
                                GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clan edit tag " + result);
                            });
                        });
                    });

                    // The color is fetched again here to tint and label the glass item, separately
                    // from the clanColor used for the title.
                    clanManager.getColor(player.getUniqueId(), color -> {
                        inventoryHandler.setItem(new ItemAPI(Material.STAINED_GLASS).setDamage(ColorTranslator.getSubId(color)).setDisplayName("§8» " + color + "Farbe").build(), 38, event -> {
                            player.closeInventory();
                            ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_SET_COLOR, result -> {
                                GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clan edit color " + result);
                            });
                        });
                    });

                    // Shows the current invite type's name at slot 42; a click asks for a new one,
                    // sent as "performe clan invitetype <input>".
                    clanManager.getInviteType(player.getUniqueId(), inviteType -> {
                        inventoryHandler.setItem(new ItemAPI(Material.IRON_DOOR).setDisplayName("§8» " + clanColor + inviteType.getName()).build(), 42, event -> {
                            player.closeInventory();
                            ClanSystem.getInstance().getChatManager().addSetup(player, ChatCreateTypes.CLAN_SET_INVITETYPE, result -> {
                                GalrevikSpigotAPI.getInstance().getPluginMessageUtils().sentToBungee(player, "system", "performe clan invitetype " + result);
                            });
                        });
                    });

                    new ItemHeadAPI("http://textures.minecraft.net/texture/8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f").getItemStack(head -> {
                        inventoryHandler.setItem(new ItemAPI(head).setDisplayName("§8» §6Hauptmenü").build(), 45, event -> {
                            openMainInventory(player);
                        });
                    });
                    // Opened once the fixed items are placed; slots 4, 24, 38, 42 and 45 fill as
                    // their callbacks return, so at first they may still show panes.
                    player.openInventory(inventoryHandler.getInventory());
                });
            });
        });
    }


}
