package cn.com.miremi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.KeyState;
import unnamed.Music;
import unnamed.Scene;

/**
 * The full-screen game canvas and its loop: each tick runs the current scene's update(), then
 * paints it.
 */
public final class Platform extends Canvas implements Runnable {
    /** The game-centre address that the menu's shortcut asks the device to open. */
    public static String url = "http://gamecenter.example/";

    static Scene scene;
    private Thread thread;

    Platform() {
        setFullScreenMode(true);
    }

    public static void setScene(Scene next) {
        scene = next;
    }

    void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /** The loop ends after its current tick. */
    void stop() {
        thread = null;
    }

    /**
     * Shows the scene's pause screen and holds the loop until the host starts the MIDlet again. It
     * waits for an update in progress, which could otherwise start the music again.
     */
    synchronized void pause() {
        scene.pause();
        Music.player.stop();
        stop();
        repaint();
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                scene.update();
            }
            repaint();
            serviceRepaints();
            long wait = 60 - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    protected void paint(Graphics g) {
        scene.paint(g);
    }

    /** A key sets its own bit and the bit of its game action. */
    private int mask(int keyCode) {
        return KeyState.keyToMask(keyCode) | KeyState.keyToMask(getGameAction(keyCode));
    }

    protected void keyPressed(int keyCode) {
        int mask = mask(keyCode);
        KeyState.pressedKeys |= mask;
        KeyState.heldKeys |= mask;
    }

    protected void keyReleased(int keyCode) {
        KeyState.heldKeys &= ~mask(keyCode);
    }
}
