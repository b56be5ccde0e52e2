/*
 * Drives the intro cutscene and the menu's first keys through the headless harness, where each
 * test starts the game afresh and advances the loop by hand. The tests check that the cutscene
 * passes phases 0 to 3, can be skipped, and hands on through a loading screen, and that keys set
 * their KeyState bits.
 */
package cn.com.miremi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import unnamed.IntroScene;
import unnamed.KeyState;
import unnamed.MenuScreen;
import unnamed.ProgressScreen;

class IntroTest {

    @Test
    void cutsceneRunsThroughItsFourPhasesAndHandsOnToTheMenu() {
        Game.start("memory");
        assertTrue(Game.scene() instanceof ProgressScreen);
        IntroScene intro = Game.tickUntil(IntroScene.class, 100);
        Set<Integer> phases = new HashSet<>();
        boolean whiteFlash = false;
        // The phase is read before each tick, and the 3000-tick cap ends the loop if the cutscene
        // never finishes; the screen is sampled at its centre and near the top left for an
        // all-white frame.
        for (int i = 0; i < 3000 && Game.scene() == intro; i++) {
            phases.add(Game.field(intro, "scenePhase"));
            Game.tick();
            whiteFlash |= Game.pixel(120, 160) == 0xFFFFFF && Game.pixel(5, 40) == 0xFFFFFF;
        }
        assertEquals(Set.of(0, 1, 2, 3), phases);
        assertTrue(whiteFlash, "the closing white flashes");
        assertTrue(Game.scene() instanceof ProgressScreen);
        Game.tickUntil(MenuScreen.class, 100);
    }

    @Test
    void rightSoftKeySkipsTheCutscene() {
        Game.start("memory");
        Game.tickUntil(IntroScene.class, 100);
        Game.ticks(10);
        Game.key(Game.RIGHT_SOFT);
        assertTrue(Game.scene() instanceof ProgressScreen);
        // The skip consumes the soft-key press.
        assertEquals(0, KeyState.pressedKeys);
        Game.tickUntil(MenuScreen.class, 100);
    }

    @Test
    void menuSelectionWrapsBothWays() {
        MenuScreen menu = Game.toMenu();
        // The selection starts at 6; Up raises it and Down lowers it, wrapping between 0 and 6.
        assertEquals(6, (int) Game.field(menu, "menuIndex"));
        Game.key(Game.UP);
        assertEquals(0, (int) Game.field(menu, "menuIndex"));
        Game.key(Game.DOWN);
        assertEquals(6, (int) Game.field(menu, "menuIndex"));
        Game.key(Game.DOWN);
        assertEquals(5, (int) Game.field(menu, "menuIndex"));
    }

    @Test
    void keysAndGameActionsSetTheirMasks() {
        Game.start("memory");
        int[][] cases = {
            {Game.UP, 1024}, {Game.DOWN, 2048}, {Game.LEFT, 4096}, {Game.RIGHT, 8192},
            {Game.FIRE, 16384}, {Game.LEFT_SOFT, 32768}, {Game.RIGHT_SOFT, 65536}, {'0', 1}, {'9', 512},
        };
        for (int[] c : cases) {
            KeyState.clearKeys();
            Game.press(c[0]);
            // Only the expected bit is checked, since a key's game action can set another; press
            // then release leaves nothing held.
            assertEquals(c[1], KeyState.pressedKeys & c[1], "key " + c[0]);
            assertEquals(0, KeyState.heldKeys, "released key " + c[0]);
        }
        KeyState.clearKeys();
        Game.press('2');
        assertTrue(KeyState.consumePress(4));
        assertTrue(!KeyState.consumePress(4), "a press acts once");
    }
}
