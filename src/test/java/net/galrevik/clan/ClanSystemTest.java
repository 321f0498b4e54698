package net.galrevik.clan;

import static net.galrevik.clan.TestServer.ALICE;
import static net.galrevik.clan.TestServer.BOB;
import static net.galrevik.clan.TestServer.CAROL;
import static net.galrevik.clan.TestServer.DAN;
import static net.galrevik.clan.TestServer.ERIK;
import static net.galrevik.clan.TestServer.await;
import static net.galrevik.clan.TestServer.uuid;
import static org.bukkit.ExampleServer.handle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;
import net.galrevik.clan.manager.ClanActionManager;
import net.galrevik.clan.manager.ClanManager;
import net.galrevik.clan.manager.ClanPermissionManager;
import net.galrevik.clan.utils.ClanPermission;
import net.galrevik.clan.utils.ColorTranslator;
import net.galrevik.clan.utils.InviteType;
import net.galrevik.clan.utils.PluginConstants;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClanSystemTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start("1");
        handle("join Bob " + BOB);
        handle("join Erik " + ERIK);
    }

    private static String openMainMenu() {
        handle("join Alice " + ALICE);
        return handle("/clangui");
    }

    private static int slotOf(String output, String item) {
        Matcher matcher = Pattern.compile("(\\d+): " + Pattern.quote(item)).matcher(output);
        assertTrue(matcher.find(), item + " in\n" + output);
        return Integer.parseInt(matcher.group(1));
    }

    private static void assertContains(String output, String... expected) {
        for (String line : expected) {
            assertTrue(output.contains(line), line + " in\n" + output);
        }
    }

    @Test
    void startReadsTheConfigAndRegistersCommandPlaceholdersAndDatabase() throws Exception {
        assertEquals("§8[§6Clan§8] ", PluginConstants.PREFIX);
        assertEquals("§7Kein Clan", PluginConstants.NO_CLAN_PLACEHOLDER);
        assertEquals(20L, PluginConstants.CACHE_TIME);
        assertEquals(ClanSystem.getInstance(), Bukkit.getPluginManager().getPlugin("ClanSystem"));
        assertNotNull(ClanSystem.getInstance().getCommand("clangui"));
        assertTrue(ClanSystem.getInstance().getPlugin().getMySQL().getConnection().isValid(1));
        assertEquals("1", PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(uuid(ALICE)), "%snet_clanid%"));
    }

    @Test
    void clanGuiWithoutClanTellsHowToCreateOne() {
        handle("join Carol " + CAROL);
        assertContains(handle("/clangui"), "inventory: §8➜ §7§m---\n", "22: BARRIER:0 §cKein Clan\n",
                "49: ANVIL:0 §8» §6Erstelle einen Clan | §8➥ §7/clan create <Name> <Tag>\n");
        String output = handle("click 49");
        assertEquals("message: §8[§6Clan§8] §7So erstellst du einen Clan:\nmessage: §8[§6Clan§8] §c/clan create <Name> <Tag>\n", output);
    }

    @Test
    void clanGuiShowsTheClanItsCreatorMembersAndMenus() {
        assertContains(openMainMenu(), "inventory: §8➜ §cGalrevik\n", "0: STAINED_GLASS_PANE:14 \n",
                "4: STAINED_GLASS_PANE:14 §6Ersteller: | §8➥ §7Alice\n", "SKULL_ITEM:3 §cAlice | §8➥ §4Leader\n",
                "SKULL_ITEM:3 §cErik | §8➥ §4Leader\n", "SKULL_ITEM:3 §cBob | §8➥ §aMember\n",
                "48: DIODE:0 §8» §6Einstellungen\n", "50: GOLD_HELMET:0 §8» §6Ränge\n");
    }

    @Test
    void memberMenuSetsTheTypedRankKicksAndGoesBack() {
        int bob = slotOf(openMainMenu(), "SKULL_ITEM:3 §cBob");
        assertContains(handle("click " + bob), "inventory: §8➜ §4Bob\n", "13: SKULL_ITEM:3 §8» §4Bob\n", "30: ANVIL:0 §8» §6Gruppe setzten\n",
                "32: BARRIER:0 §8» §6Kicken\n", "45: SKULL_ITEM:3 §8» §6Hauptmenü\n");
        assertEquals("title: §6§lRankname §7in den Chat\n", handle("click 30"));
        assertEquals("plugin message system: performe clanperms set Member Bob\n", handle("chat Member bitte"));

        handle("/clangui");
        handle("click " + bob);
        assertEquals("plugin message system: performe clan kick Bob\n", handle("click 32"));

        handle("/clangui");
        handle("click " + bob);
        assertContains(handle("click 45"), "inventory: §8➜ §cGalrevik\n");
    }

    @Test
    void settingsMenuAsksForEachSettingAndSendsIt() {
        openMainMenu();
        assertContains(handle("click 48"), "inventory: §8» §cGalrevik\n", "4: SKULL_ITEM:3 §8» Alice\n", "20: NAME_TAG:0 §8» §cGalrevik\n",
                "24: PAPER:0 §8» §cGAL\n", "38: STAINED_GLASS:14 §8» §cFarbe\n", "42: IRON_DOOR:0 §8» §cNur mit Einladung\n");
        String[][] prompts = {{"20", "Clanname", "clan edit name"}, {"24", "Tag", "clan edit tag"},
                {"38", "Farbe", "clan edit color"}, {"42", "Einladungstyp", "clan invitetype"}};
        for (String[] prompt : prompts) {
            handle("/clangui");
            handle("click 48");
            assertEquals("title: §6§l" + prompt[1] + " §7in den Chat\n", handle("click " + prompt[0]));
            assertEquals("plugin message system: performe " + prompt[2] + " Neu\n", handle("chat Neu"));
        }
    }

    @Test
    void ranksMenuShowsEachRankInItsColourAndCreatesOne() {
        openMainMenu();
        assertContains(handle("click 50"), "inventory: §8➜ §6Rechte-Verwaltung\n", "STAINED_GLASS:14 §8» §6Leader\n",
                "STAINED_GLASS:5 §8» §6Member\n", "48: ANVIL:0 §8» §6Rang erstellen\n", "50: SKULL_ITEM:0 §8» §6Hauptmenü\n");
        assertEquals("title: §6§lName §7in den Chat\n", handle("click 48"));
        assertEquals("plugin message system: performe clanperms create Elite\n", handle("chat Elite"));

        handle("/clangui");
        handle("click 50");
        assertContains(handle("click 50"), "inventory: §8➜ §cGalrevik\n");
    }

    @Test
    void rankMenuRenamesListsRightsAndMembersSortsAndDeletes() {
        openMainMenu();
        int leader = slotOf(handle("click 50"), "STAINED_GLASS:14 §8» §6Leader");
        assertContains(handle("click " + leader), "inventory: §8➜ §6Leader\n", "11: NAME_TAG:0 §8» §6Leader\n",
                "15: PAPER:0 §8» §6Rechte | §8- §eSpieler kicken | §8- §eRänge vergeben\n", "29: PAINTING:0 §8» §6SortID | §8➥ §71\n",
                "33: PAPER:0 §8» §6Spieler | §8➥ §eAlice | §8➥ §eErik\n", "53: BARRIER:0 §8» §cLöschen\n", "45: SKULL_ITEM:3 §8» §6Hauptmenü\n");
        assertEquals("title: §6§lName §7in den Chat\n", handle("click 11"));
        assertEquals("plugin message system: performe clanperms rename Leader Boss\n", handle("chat Boss"));

        handle("/clangui");
        handle("click 50");
        handle("click " + leader);
        assertEquals("title: §6§lSort-ID §7in den Chat\n", handle("click 29"));
        assertEquals("plugin message system: performe clanperms set sortid Leader 3\n", handle("chat 3"));

        handle("/clangui");
        handle("click 50");
        handle("click " + leader);
        assertEquals("plugin message clan: performe clanperms delete Leader\n", handle("click 53"));
        handle("/clangui");
        handle("click 50");
        handle("click " + leader);
        assertContains(handle("click 45"), "inventory: §8➜ §cGalrevik\n");
    }

    @Test
    void chatPassesWithoutPromptAndPromptsDropOnReopenAndQuit() {
        openMainMenu();
        assertContains(handle("chat hallo Welt"), "message: <Alice> hallo Welt\n");

        handle("click 48");
        handle("click 20");
        handle("/clangui");
        String output = handle("chat Neu");
        assertContains(output, "message: <Alice> Neu\n");
        assertFalse(output.contains("plugin message"), output);

        handle("click 48");
        handle("click 24");
        handle("quit");
        handle("join Alice " + ALICE);
        assertEquals("message: <Alice> Neu\n", handle("chat Neu"));
    }

    @Test
    void placeholdersAnswerTheClanOrTheNoClanText() {
        handle("join Alice " + ALICE);
        assertEquals("GAL Galrevik 1 §c\n", handle("placeholder %snet_clantag% %snet_clanname% %snet_clanid% %snet_clancolor%"));
        handle("join Carol " + CAROL);
        assertEquals("§7Kein Clan §7Kein Clan §7Kein Clan §7\n", handle("placeholder %snet_clantag% %snet_clanname% %snet_clanid% %snet_clancolor%"));
    }

    @Test
    void actionManagerSendsEachCommandToTheProxy() {
        handle("join Alice " + ALICE);
        Player alice = (Player) Bukkit.getOfflinePlayer(uuid(ALICE));
        ClanActionManager actions = ClanSystem.getInstance().getClanActionManager();
        actions.setColor(alice, "§a");
        actions.setName(alice, "Neu");
        actions.setTag(alice, "NEU");
        actions.setRank(alice, "Member", "Bob");
        actions.kick(alice, "Bob");
        actions.setRankColor(alice, "Member", "§b");
        actions.addRankPermission(alice, "Member", "KICK");
        actions.removeRankPermission(alice, "Member", "KICK");
        actions.deleteRank(alice, "Member");
        assertEquals(List.of("plugin message clan: performe clan edit color §a", "plugin message clan: performe clan edit name Neu",
                "plugin message clan: performe clan edit tag NEU", "plugin message system: performe clanperms set Member Bob",
                "plugin message system: performe clan kick Bob", "plugin message clan: performe clanperms set color Member §b",
                "plugin message clan: performe clanperms add Member KICK", "plugin message clan: performe clanperms remove Member KICK",
                "plugin message clan: performe clanperms delete Member"), alice.getReceived());
    }

    @Test
    void lookUpsAnswerFromTheDatabaseAndKeepAnswersForCacheTime() throws Exception {
        ClanManager clans = ClanSystem.getInstance().getClanManager();
        ClanPermissionManager ranks = ClanSystem.getInstance().getClanPermissionManager();
        assertEquals(true, TestServer.<Boolean>await(callback -> ranks.existsRank(2, "Chef", callback)));
        assertEquals(false, TestServer.<Boolean>await(callback -> ranks.existsRank(2, "Leader", callback)));
        assertEquals(InviteType.OPEN, TestServer.<InviteType>await(callback -> clans.getInviteType(uuid(DAN), callback)));
        Thread mainThread = Thread.currentThread();
        assertEquals(mainThread, TestServer.<Thread>await(callback -> clans.isInClan(uuid(DAN), inClan -> callback.accept(Thread.currentThread()))));
        assertEquals(Map.of(uuid(DAN), "Chef"), TestServer.<Map<?, ?>>await(callback -> clans.getMembers(uuid(DAN), callback::accept)));
        assertEquals("Chef", TestServer.<String>await(callback -> ranks.getRankName(uuid(DAN), callback)));

        assertEquals("NW", TestServer.<String>await(callback -> clans.getTag(uuid(DAN), callback)));
        TestServer.sql("UPDATE clans SET TAG = 'NEU' WHERE ID = 2");
        assertEquals("NW", TestServer.<String>await(callback -> clans.getTag(uuid(DAN), callback)));
        Thread.sleep(1100);
        assertEquals("NEU", TestServer.<String>await(callback -> clans.getTag(uuid(DAN), callback)));
    }

    @Test
    void colorTranslatorGivesTheGlassOfEachColourCode() {
        short[] glass = new short[16];
        for (int i = 0; i < 16; i++) {
            glass[i] = ColorTranslator.getSubId("§" + "0123456789abcdef".charAt(i));
        }
        assertArrayEquals(new short[]{15, 11, 13, 9, 14, 10, 1, 8, 7, 3, 5, 3, 14, 2, 4, 0}, glass);
        assertEquals(14, ColorTranslator.getSubId("§C"));
    }

    @Test
    void anUnknownPermissionNameEndsTheListOfRights() {
        List<ClanPermission> permissions = TestServer.await(callback -> ClanSystem.getInstance().getClanPermissionManager()
                .getRankPermissions(uuid(DAN), 2, "Chef", callback));
        assertEquals(List.of(ClanPermission.EDIT_TAG), permissions);
    }
}
