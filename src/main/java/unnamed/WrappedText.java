package unnamed;

import javax.microedition.lcdui.Font;

public final class WrappedText {
    public final short maxWidth;
    public String[] lines = null;
    public final Font font;

    public WrappedText(int width, int height, Font font) {
        // maxWidth is always 200, whatever width is passed. height is unused.
        this.maxWidth = 200;
        this.font = font;
    }
}
