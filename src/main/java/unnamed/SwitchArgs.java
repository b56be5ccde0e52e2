package unnamed;

/**
 * What the game proper starts with: toGame is set when the menu enters the game, and fromRecord
 * when it continues the record Music.selectedRecord instead of starting a new game.
 */
public final class SwitchArgs {
    public final boolean toGame;
    public final boolean fromRecord;

    public SwitchArgs(boolean toGame, boolean fromRecord) {
        this.toGame = toGame;
        this.fromRecord = fromRecord;
    }
}
