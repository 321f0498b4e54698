package net.galrevik.clan.utils;

public enum ChatCreateTypes {

    CLAN_SET_TAG,
    CLAN_RENAME,
    CLAN_RANK_CREATE,
    CLAN_RANK_RENAME,
    CLAN_SET_COLOR,
    CLAN_RANK_SET,
    CLAN_RANK_SORT_ID,
    CLAN_SET_INVITETYPE
}
