package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. The loop calls update() and then paint(g) on every tick; loadAssets()
 * runs once, from a ProgressScreen, before the scene is shown. pause() puts the scene into its
 * pause screen when the host pauses the MIDlet.
 */
public interface Scene {
    void update();

    void paint(Graphics g);

    void loadAssets();

    void pause();
}
