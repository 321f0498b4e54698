/*
 * Lists the three ways a clan can be joined, each with a German label.
 */
package net.galrevik.clan.utils;

import lombok.Getter;

public enum InviteType {

    OPEN("Offen"),
    INVITE("Nur mit Einladung"),
    CLOSED("Geschlossen");

    @Getter
    private final String name;

    InviteType(String name) {
        this.name = name;
    }
}
