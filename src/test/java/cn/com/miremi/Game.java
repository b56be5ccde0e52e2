package cn.com.miremi;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.IntroScene;
import unnamed.MenuScreen;
import unnamed.ProgressScreen;
import unnamed.Scene;

/**
 * Runs the game in MicroEmulator's headless mode. After the start the host pauses the MIDlet,
 * which holds the game loop, so that a test ticks the loop by hand: update(), then paint.
 */
public final class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /** The addresses that the game asked the device to open. */
    public static final Vector requests = new Vector();
    public static Image screen;

    static {
        Message.addListener((level, title, text, e) -> {
            String prefix = "MIDlet requests that the device handle the following URL: ";
            if (text.startsWith(prefix)) {
                requests.addElement(text.substring(prefix.length()));
            }
        });
    }

    public static void start(String rms) {
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "cn.com.miremi.GameMIDlet"});
        GameMIDlet.instance.pauseApp();
        pauseLoop();
        screen = Image.createImage(240, 320);
    }

    /** Lets a running loop finish its last tick. */
    public static void pauseLoop() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static Scene scene() {
        return Platform.scene;
    }

    public static void tick() {
        Platform.scene.update();
        Graphics g = screen.getGraphics();
        Platform.scene.paint(g);
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    /** Ticks until the scene is of the given class, waiting for loading threads. */
    public static <T> T tickUntil(Class<T> type, int maxTicks) {
        for (int i = 0; i < maxTicks && !type.isInstance(Platform.scene); i++) {
            tick();
            if (Platform.scene instanceof ProgressScreen) {
                pauseLoop();
            }
        }
        if (!type.isInstance(Platform.scene)) {
            throw new AssertionError("scene is " + Platform.scene + ", not " + type.getSimpleName());
        }
        return type.cast(Platform.scene);
    }

    /** Starts the game, skips the cutscene and returns the main menu. */
    public static MenuScreen toMenu() {
        start("memory");
        tickUntil(IntroScene.class, 100);
        press(RIGHT_SOFT);
        return tickUntil(MenuScreen.class, 100);
    }

    public static void press(int keyCode) {
        Platform platform = (Platform) Display.getDisplay(GameMIDlet.instance).getCurrent();
        platform.keyPressed(keyCode);
        platform.keyReleased(keyCode);
    }

    /** Presses a key and runs one tick. */
    public static void key(int keyCode) {
        press(keyCode);
        tick();
    }

    public static boolean quit() {
        return MIDletBridge.getMIDletContext(GameMIDlet.instance) == null;
    }

    public static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
