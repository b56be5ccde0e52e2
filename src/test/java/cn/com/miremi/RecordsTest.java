/*
 * Tests the saved-records screen reached from the menu, and the start of a new game. writeRecords
 * fills the records store with four slots: the even slots are laid out as the game reads them and
 * the odd slots are empty. The first test restarts the game on that store and checks what
 * Music.records holds, how the list wraps, the notice for an empty slot, and continuing slot 2
 * through the Loader into a GameScene. The second test finds no records in an empty memory store,
 * backs out and starts a new game.
 */
package cn.com.miremi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.jupiter.api.Test;

import unnamed.GameScene;
import unnamed.Loader;
import unnamed.MenuScreen;
import unnamed.Music;
import unnamed.SwitchArgs;

class RecordsTest {

    /** The game proper writes slots 0 and 2; slots 1 and 3 hold nothing. */
    private static void writeRecords() throws Exception {
        try {
            // Deleting first means the four adds below go into a new store, so their record IDs
            // run from 1 to 4 in slot order.
            RecordStore.deleteRecordStore("records");
        } catch (RecordStoreNotFoundException e) {
            // First run.
        }
        RecordStore store = RecordStore.openRecordStore("records", true);
        for (int slot = 0; slot < 4; slot++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Slot 2 gets day 3, name Hero2 and score 207, which are the values asserted later.
            if (slot % 2 == 0) {
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeShort(2026);
                out.writeByte(12);
                out.writeByte(slot + 1);
                out.writeUTF("Hero" + slot);
                out.writeInt(100 * slot + 7);
            }
            // Odd slots still add a zero-length record, so they hold an ID and load as invalid.
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        store.closeRecordStore();
    }

    private static MenuScreen openRecords() {
        MenuScreen menu = Game.tickUntil(MenuScreen.class, 100);
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        Game.ticks(7);
        assertEquals(2, (byte) Game.field(menu, "state"));
        return menu;
    }

    @Test
    void savedRecordsAreListedAndAValidOneIsContinued() throws Exception {
        Game.start("file");
        writeRecords();
        // The game is quit and started again after the store is written, and the checks below
        // expect the written values in Music.records.
        GameMIDlet.quitApp();
        Game.start("file");
        Game.tickUntil(unnamed.IntroScene.class, 100);
        Game.key(Game.RIGHT_SOFT);
        MenuScreen menu = openRecords();
        assertNull(Game.field(Music.player, "player"), "the music is ended");
        Game.ticks(3);
        assertNull(Game.field(Music.player, "player"), "and stays ended on this screen");

        assertTrue(Music.records[0].valid);
        assertEquals("Hero2", Music.records[2].name);
        assertEquals(207, Music.records[2].score);
        assertEquals(3, Music.records[2].day);
        assertFalse(Music.records[1].valid);
        assertFalse(Music.records[3].valid);

        // UP moves the cursor to 3, and DOWN from 3 wraps it to 0.
        Game.key(Game.UP);
        assertEquals(3, (int) Game.field(menu, "recordIndex"));
        Game.key(Game.DOWN);
        assertEquals(0, (int) Game.field(menu, "recordIndex"));
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        // FIRE on the empty slot 1 shows the notice in state 8 instead of loading.
        assertEquals(8, (byte) Game.field(menu, "state"), "no record in slot 1");
        Game.ticks(21);
        assertEquals(8, (byte) Game.field(menu, "state"));
        Game.tick();
        assertEquals(2, (byte) Game.field(menu, "state"), "the notice closes on its 22nd frame");
        // The first FIRE reopens the notice and the second one closes it.
        Game.key(Game.FIRE);
        Game.key(Game.FIRE);
        assertEquals(2, (byte) Game.field(menu, "state"), "or on fire");

        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        assertTrue(Game.scene() instanceof Loader);
        assertEquals(2, Music.selectedRecord);
        GameScene game = Game.tickUntil(GameScene.class, 100);
        assertTrue(((SwitchArgs) Game.field(game, "args")).fromRecord);
        assertEquals(Music.records[2], Game.field(game, "record"));
    }

    @Test
    void backLeavesTheRecordsAndNewGameStartsTheLoader() {
        Game.start("memory");
        Game.tickUntil(unnamed.IntroScene.class, 100);
        Game.key(Game.RIGHT_SOFT);
        MenuScreen menu = openRecords();
        assertFalse(Music.records[0].valid, "an empty store has no records");
        // Right soft goes from the records list in state 2 back to state 1.
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, (byte) Game.field(menu, "state"));

        Game.key(Game.UP);
        Game.key(Game.FIRE);
        Game.ticks(7);
        assertTrue(Game.scene() instanceof Loader);
        assertNull(Game.field(Music.player, "player"), "the music is ended");
        GameScene game = Game.tickUntil(GameScene.class, 100);
        assertFalse(((SwitchArgs) Game.field(game, "args")).fromRecord);
    }
}
