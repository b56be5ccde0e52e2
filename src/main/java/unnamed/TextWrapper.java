/*
 * Breaks paragraphs into display lines by their measured width, for the text pages.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
    /** Breaks each paragraph into lines no wider than maxWidth; every paragraph starts a line. */
    public static String[] wrap(String[] paragraphs, Font font, int maxWidth) {
        Vector lines = new Vector();
        for (int p = 0; p < paragraphs.length; p++) {
            String text = paragraphs[p];
            int start = 0;
            // Breaks can fall at any character, not only at spaces: with 6-pixel characters and
            // maxWidth 20, "abcdefgh" gives "abc", "def" and "gh". A single character wider than
            // maxWidth still gets a line of its own.
            for (int end = start + 1; end <= text.length(); end++) {
                if (end - start > 1 && font.substringWidth(text, start, end - start) > maxWidth) {
                    lines.addElement(text.substring(start, end - 1));
                    start = end - 1;
                }
            }
            lines.addElement(text.substring(start));
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
