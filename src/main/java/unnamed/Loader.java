package unnamed;

/**
 * Shows the loading of the game proper and hands on to it.
 */
public final class Loader extends ProgressScreen {
    public Loader(SwitchArgs args) {
        super(new GameScene(args));
    }
}
