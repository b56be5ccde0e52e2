package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextPanel {
	private int width, height;
    private String[] lines;
	private int lineHeight;
	private int visibleLines;    
	private Vector wrappedLines;

    // The requested size is ignored; the panel always uses a fixed area.
    public TextPanel(int width, int height) {
		this.width = 230;
		this.height = 290;
		lineHeight = Fonts.font.getHeight();
		// With a 16-pixel font, 290 / 16 + 2 = 20 rows; the clip hides rows past the bottom.
		visibleLines = this.height / lineHeight + 2;
	}
    
	// Wraps the text into lines that fit the panel width.
	public final void setText(String text) {
		wrappedLines = new Vector();
		char[] chars = new char[text.length()];
		
		int length = 0;
		int start = 0;
		text.getChars(0, chars.length, chars, 0);
		for (int k = 0; k < chars.length; k++) {
			length++;
			// The third argument is a length counted from start.
			if (Fonts.font.charsWidth(chars, start, length) >= width) {
				// Line is full: emit it without the last char and retry that char on a new line.
				String line = new String(chars, start, length - 1);
				start += length - 1;
				length = 0;
				wrappedLines.addElement(line);
				k--;
			}
		}
		if (chars.length > 0) {
			String line = new String(chars, start, length);
			wrappedLines.addElement(line);
		}
		lines = new String[wrappedLines.size()];
		for (int k = 0; k < lines.length; k++) {
			lines[k] = (String) wrappedLines.elementAt(k);
		}
	}

	public final void paint(Graphics g, int i, int j, int k) {
		if (lines != null) {
			g.setColor(16777215);
			g.setClip(5, 140, width, height);
			for (int row = 0; row < visibleLines; row++) {
				if (row < lines.length) {
					// Anchor 20 is TOP | LEFT; row n sits at y = 140 + n * lineHeight.
					g.drawString(lines[row], 5, 140 + row * lineHeight, 20);
				}
			}
			// Restores the full-screen clip for later drawing.
			g.setClip(0, 0, 240, 320);
		}
	}

}
