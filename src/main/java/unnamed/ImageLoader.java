package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageLoader {
    private static final Random random = new Random();

    /** Loads an image resource; a missing one is reported and gives null. */
    public static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            System.out.println(path + ": " + e);
            return null;
        }
    }

    /** Draws text in textColour over a one-pixel outline in outlineColour. */
    public static void drawText(Graphics g, String text, int x, int y, int anchor,
                                int textColour, int outlineColour) {
        g.setColor(outlineColour);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, anchor);
            }
        }
        g.setColor(textColour);
        g.drawString(text, x, y, anchor);
    }

    /** Returns a random number from min to max, both included. */
    public static int randomRange(int min, int max) {
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }
}
