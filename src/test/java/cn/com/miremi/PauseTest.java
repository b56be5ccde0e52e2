/*
 * Drives the running game through host pause and resume and through the right soft key, and checks
 * private state at each step with Game.field. The first test pauses on the menu and checks that
 * the music drops to PREFETCHED, that the loop thread is cleared and that the first key after
 * resuming only ends the pause screen. The second holds an intro cutscene on pause and resumes it
 * without skipping it. The third checks that menu state 10 sends a request and quits on FIRE, or
 * quits on a second right soft.
 */
package cn.com.miremi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.jupiter.api.Test;

import unnamed.IntroScene;
import unnamed.MenuScreen;
import unnamed.Music;

class PauseTest {

    /**
     * Gets the state of the Player kept in the player field of Music.player, so the tests can tell
     * STARTED from PREFETCHED.
     */
    private static int musicState() {
        return ((Player) Game.field(Music.player, "player")).getState();
    }

    @Test
    void hostPauseShowsThePauseScreenAndAnyKeyResumesTheMenu() {
        MenuScreen menu = Game.toMenu();
        Platform platform = (Platform) Display.getDisplay(GameMIDlet.instance).getCurrent();
        GameMIDlet.instance.startApp();
        Game.pauseLoop();
        assertEquals(Player.STARTED, musicState());

        // A host pause moves the menu to phase 1 and pauses the music to PREFETCHED rather than
        // closing it.
        GameMIDlet.instance.pauseApp();
        Game.pauseLoop();
        assertEquals(1, (byte) Game.field(menu, "phase"));
        assertEquals(Player.PREFETCHED, musicState());
        assertNull(Game.field(platform, "thread"), "the loop is held");

        GameMIDlet.instance.startApp();
        assertSame(platform, Display.getDisplay(GameMIDlet.instance).getCurrent());
        assertSame(menu, Game.scene());
        Game.pauseLoop();
        assertEquals(1, (byte) Game.field(menu, "phase"));
        Game.press(Game.UP);
        Game.pauseLoop();
        assertEquals(0, (byte) Game.field(menu, "phase"));
        // menuIndex must still read 6 after UP, which the message takes to mean that the key only
        // left the pause screen.
        assertEquals(6, (int) Game.field(menu, "menuIndex"), "the resuming key does nothing else");
        GameMIDlet.instance.pauseApp();
    }

    @Test
    void pausedCutsceneWaitsForAKeyThatDoesNotSkipIt() {
        Game.start("memory");
        IntroScene intro = Game.tickUntil(IntroScene.class, 100);
        Game.ticks(5);
        GameMIDlet.instance.pauseApp();
        assertEquals(1, (byte) Game.field(intro, "sceneState"));
        int offsetX = Game.field(intro, "offsetX");
        Game.ticks(5);
        assertEquals(offsetX, (int) Game.field(intro, "offsetX"), "the cutscene holds");
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, (byte) Game.field(intro, "sceneState"));
        Game.tick();
        assertSame(intro, Game.scene());
    }

    @Test
    void rightSoftKeyOpensTheGamePortalWhichVisitsOrQuits() {
        MenuScreen menu = Game.toMenu();
        Game.key(Game.RIGHT_SOFT);
        assertEquals(10, (byte) Game.field(menu, "state"));
        Game.key(Game.FIRE);
        Game.pauseLoop();
        assertTrue(Game.requests.contains("http://portal.example/go"));
        assertTrue(Game.quit());

        menu = Game.toMenu();
        Game.key(Game.RIGHT_SOFT);
        Game.key(Game.RIGHT_SOFT);
        assertTrue(Game.quit());
    }
}
