package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ui {
    /**
     * Repeats the source region across width x height from (x, y); the last row and column are
     * cut to fit. Nothing is drawn when width or height is 0 or below.
     */
    public static void drawRegionTiled(Graphics g, Image image, int sx, int sy, int sw, int sh,
                                       int transform, int width, int height, int x, int y, int anchor) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, y, width, height);
        for (int ty = 0; ty < height; ty += sh) {
            for (int tx = 0; tx < width; tx += sw) {
                g.drawRegion(image, sx, sy, sw, sh, transform, x + tx, y + ty, anchor);
            }
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
