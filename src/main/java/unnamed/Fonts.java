/*
 * Shared fonts: a plain medium system font for game text, and the device default.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font defaultFont = Font.getDefaultFont();
}
