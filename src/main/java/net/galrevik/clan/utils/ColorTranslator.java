/*
 * Maps a Minecraft color code such as "§c" to a short value from a fixed table.
 */
package net.galrevik.clan.utils;

public class ColorTranslator {

    private static final String COLOR_CODES = "0123456789abcdef";

    //Datenwert des gefärbten Glases für §0 bis §f
    private static final short[] SUB_IDS = {15, 11, 13, 9, 14, 10, 1, 8, 7, 3, 5, 3, 14, 2, 4, 0};

    public static short getSubId(String color) {
        // Only the second character is read, case-insensitively: "§C" finds index 12 and returns
        // SUB_IDS[12] = 14. An unknown character returns 0, and a string shorter than two
        // characters throws.
        int index = COLOR_CODES.indexOf(Character.toLowerCase(color.charAt(1)));
        return index < 0 ? 0 : SUB_IDS[index];
    }
}
