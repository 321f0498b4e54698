/*
 * Enumerates the clan actions a rank can be granted, each with a German label that Lombok exposes
 * through getName.
 */
package net.galrevik.clan.utils;

import lombok.Getter;

public enum ClanPermission {

    EDIT_NAME("Namen ändern"),
    EDIT_TAG("Tag ändern"),
    EDIT_COLOR("Farbe ändern"),
    EDIT_INVITETYPE("Einladungsart ändern"),
    KICK("Spieler kicken"),
    SET_RANK("Ränge vergeben"),
    MANAGE_RANKS("Ränge verwalten");

    @Getter
    private final String name;

    ClanPermission(String name) {
        this.name = name;
    }
}
