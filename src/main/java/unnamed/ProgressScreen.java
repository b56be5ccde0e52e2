package unnamed;

import cn.com.miremi.Platform;

import javax.microedition.lcdui.Graphics;

/**
 * Loads the next scene's assets on a thread of its own, shows a bar filled to progress (0..100)
 * meanwhile, and hands on to that scene once loading is done.
 */
public class ProgressScreen implements Scene, Runnable {
    public static int progress;

    private final Scene next;
    private Thread loader;
    private volatile boolean loaded;

    public ProgressScreen(Scene next) {
        this.next = next;
    }

    public final void update() {
        if (loader == null) {
            loader = new Thread(this);
            loader.start();
        } else if (loaded) {
            Platform.setScene(next);
        }
    }

    public final void run() {
        next.loadAssets();
        loaded = true;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xECE7CB);
        g.drawRect(39, 199, 161, 11);
        g.fillRect(40, 200, progress * 160 / 100, 10);
        g.setFont(Fonts.font);
        g.drawString("加载中...", 120, 175, 17);
    }

    public final void loadAssets() {
    }

    public final void pause() {
    }
}
