package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PanelDrawer {
    /** The light panel with a dark border under the menu's sub-screens. */
    public static void draw(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xECE7CB);
        g.fillRect(x, y, w, h);
        g.setColor(0x6B4226);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
