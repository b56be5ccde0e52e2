package unnamed;

/**
 * The game's shared sound and save state: the music player, the sound setting and the four
 * record slots.
 */
public final class Music {
    public static final MusicPlayer player = new MusicPlayer();
    public static boolean soundEnabled = true;
    public static SaveRecord[] records = new SaveRecord[4];
    public static int selectedRecord;

    /** Reads the four slots from the record store that the game writes. */
    public static void loadRecords() {
        for (int i = 0; i < records.length; i++) {
            records[i] = new SaveRecord(i);
        }
    }

    /** Ends the music, so that resume() does not start it again until a new tune is played. */
    public static void stopAll() {
        player.close();
    }
}
