/*
 * Carries a font, a maximum line width and the wrapped lines, which callers fill in and draw.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class WrappedText {
    public final short maxWidth;
    public String[] lines = null;
    public final Font font;

    public WrappedText(int width, int height, Font font) {
        // height is unused.
        this.maxWidth = (short) width;
        this.font = font;
    }
}
