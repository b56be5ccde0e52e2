/*
 * Checks the main menu's sub-screens through the headless harness, starting each test at the menu.
 * open() selects an entry with Down and confirms it, while the menu's private state byte, its
 * pages and the music player's state are read by reflection. The states seen are 1 for the list, 3
 * sound, 4 help, 5 about, 6 news and 9 the game-centre shortcut.
 */
package cn.com.miremi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.MenuScreen;
import unnamed.Music;
import unnamed.WrappedText;

class MenuTest {
    private MenuScreen menu;

    @BeforeEach
    void toMenu() {
        menu = Game.toMenu();
    }

    /** Moves the selection to the entry and opens it: the burst runs 7 frames first. */
    private void open(int entry) {
        // Down wraps through every entry, so this loop reaches any index from 0 to 6.
        while ((int) Game.field(menu, "menuIndex") != entry) {
            Game.key(Game.DOWN);
        }
        Game.key(Game.FIRE);
        Game.ticks(7);
    }

    private byte state() {
        return Game.field(menu, "state");
    }

    private int musicState() {
        Player player = Game.field(Music.player, "player");
        return player.getState();
    }

    @Test
    void helpScrollsWhenLongerThanThePageAndAboutDoesNot() {
        open(4);
        assertEquals(4, state());
        Object help = Game.field(menu, "helpPage");
        // Two Downs reach top 2, so the help text must be longer than its page; the about text
        // fits, so its top stays 0.
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        assertEquals(2, (int) Game.field(help, "top"));
        Game.key(Game.UP);
        assertEquals(1, (int) Game.field(help, "top"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, state());

        open(2);
        assertEquals(5, state());
        Object about = Game.field(menu, "aboutPage");
        Game.key(Game.DOWN);
        assertEquals(0, (int) Game.field(about, "top"));
        Game.key(Game.UP);
        assertEquals(0, (int) Game.field(about, "top"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, state());
    }

    @Test
    void soundSettingAppliesOnlyOnConfirmAndStopsOrResumesTheMusic() {
        assertEquals(Player.STARTED, musicState());
        open(3);
        assertEquals(3, state());
        // Right then Fire switches sound off and returns to the list; after one more tick the
        // player is stopped, back in PREFETCHED.
        Game.key(Game.RIGHT);
        Game.key(Game.FIRE);
        assertEquals(1, state());
        assertFalse(Music.soundEnabled);
        Game.tick();
        assertEquals(Player.PREFETCHED, musicState());

        open(3);
        // Left then Back leaves the setting off: a change applies only on Fire.
        Game.key(Game.LEFT);
        Game.key(Game.RIGHT_SOFT);
        assertFalse(Music.soundEnabled, "back discards the change");
        Game.tick();
        assertEquals(Player.PREFETCHED, musicState());

        open(3);
        Game.key(Game.LEFT);
        Game.key(Game.FIRE);
        assertTrue(Music.soundEnabled);
        Game.tick();
        assertEquals(Player.STARTED, musicState());
    }

    @Test
    void newsShowsAnEntryAndItsLinkOpensOnFireAndQuits() {
        open(0);
        assertEquals(6, state());
        String url = Game.field(menu, "newsUrl");
        assertTrue(url.startsWith("http://news.example/"), url);
        WrappedText text = Game.field(menu, "newsText");
        assertTrue(text.lines.length > 0);
        for (String line : text.lines) {
            assertTrue(text.font.stringWidth(line) <= text.maxWidth, line);
        }
        // Fire asks the device to open the news link and quits; the checks follow a 200 ms wait.
        Game.key(Game.FIRE);
        Game.pauseLoop();
        assertTrue(Game.requests.contains(url));
        assertTrue(Game.quit());

        // The quit ended the game, so the menu is reached again from a fresh start.
        menu = Game.toMenu();
        open(0);
        Game.key(Game.RIGHT_SOFT);
        assertTrue(Game.quit());
    }

    @Test
    void gameCentreShortcutOpensPlatformUrlOnFireOrGoesBack() {
        open(1);
        assertEquals(9, state());
        // Back from the shortcut returns to the list without quitting; Fire then requests
        // Platform.url and quits.
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, state());
        assertFalse(Game.quit());

        open(1);
        Game.key(Game.FIRE);
        Game.pauseLoop();
        assertTrue(Game.requests.contains(Platform.url));
        assertTrue(Game.quit());
    }
}
