// Stand-in for Bukkit's Material: the items ClanSystem's menus show, with their old numeric item ids.
package org.bukkit;

public enum Material {

    STAINED_GLASS(95),
    ANVIL(145),
    STAINED_GLASS_PANE(160),
    BARRIER(166),
    GOLD_HELMET(314),
    PAINTING(321),
    IRON_DOOR(330),
    PAPER(339),
    DIODE(356),
    SKULL_ITEM(397),
    NAME_TAG(421);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
