package cn.com.miremi;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.IntroScene;
import unnamed.Music;
import unnamed.ProgressScreen;

/**
 * The class the host starts. The first startApp creates the canvas and opens with the intro; a
 * later one (after a pause) only restarts the loop.
 */
public final class GameMIDlet extends MIDlet {
    public static GameMIDlet instance;
    private Platform platform;

    public GameMIDlet() {
        instance = this;
    }

    protected void startApp() {
        if (platform == null) {
            Music.loadRecords();
            platform = new Platform();
            Display.getDisplay(this).setCurrent(platform);
            Platform.setScene(new ProgressScreen(new IntroScene()));
        }
        platform.start();
    }

    protected void pauseApp() {
        platform.pause();
    }

    protected void destroyApp(boolean unconditional) {
        platform.stop();
        Music.stopAll();
    }

    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
