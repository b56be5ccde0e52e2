/*
 * Loads a UTF-8 text resource and splits it into trimmed paragraphs at each newline, which
 * TextWrapper breaks into lines no wider than width. update() moves top, the first shown line, by
 * one on Up or Down, and paint() draws from top inside a width by height clip.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A UTF-8 text resource wrapped to width and shown height pixels at a time; Up and Down scroll it
 * a line at a time. colour is the text colour.
 */
public final class TextPage {
    private final int width;
    private final int height;
    private final int colour;
    private final String[] lines;
    private int top;

    public TextPage(int width, int height, String path, byte colour) {
        this.width = width;
        this.height = height;
        this.colour = colour;
        Vector paragraphs = new Vector();
        try {
            InputStream in = getClass().getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            // Trimming also drops a carriage return before each newline; the text after the last
            // newline becomes the final paragraph, empty if the text ends with one.
            for (int end = text.indexOf('\n'); end != -1; end = text.indexOf('\n', start)) {
                paragraphs.addElement(text.substring(start, end).trim());
                start = end + 1;
            }
            paragraphs.addElement(text.substring(start).trim());
        } catch (IOException e) {
            System.out.println(path + ": " + e);
        }
        String[] texts = new String[paragraphs.size()];
        paragraphs.copyInto(texts);
        this.lines = TextWrapper.wrap(texts, Fonts.font, width);
    }

    /**
     * Counts whole lines only: height 100 with a 16-pixel font gives 6.
     */
    private int visibleLines() {
        return height / Fonts.font.getHeight();
    }

    /** 1028 is Up or '2', 2304 is Down or '8', as in the menu. */
    public void update() {
        if (KeyState.consumePress(1028) && top > 0) {
            top--;
        }
        // Scrolling stops once the last line is on the page: 10 lines with 6 visible let top reach
        // 4 at most.
        if (KeyState.consumePress(2304) && top + visibleLines() < lines.length) {
            top++;
        }
    }

    public void paint(Graphics g, int x, int y) {
        g.setFont(Fonts.font);
        g.setColor(colour);
        g.setClip(x, y, width, height);
        int lineHeight = Fonts.font.getHeight();
        // One line beyond the page is drawn, so a partly visible last line shows, cut off by the
        // clip.
        for (int i = top; i < lines.length && i < top + visibleLines() + 1; i++) {
            g.drawString(lines[i], x, y + (i - top) * lineHeight, 20);
        }
        g.setClip(0, 0, 240, 320);
    }
}
