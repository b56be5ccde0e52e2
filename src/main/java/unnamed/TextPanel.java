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
		
		int i = 0;
		int j = 0;
		text.getChars(0, chars.length, chars, 0);
		for (int k = 0; k < chars.length; k++) {
			i++;
			// The third argument is a length counted from j.
			if (Fonts.font.charsWidth(chars, j, i) >= width) {
				// Line is full: emit it without the last char and retry that char on a new line.
				String s = new String(chars, j, i - 1);
				j += i - 1;
				i = 0;
				wrappedLines.addElement(s);
				k--;
			}
		}
		if (chars.length > 0) {
			String s = new String(chars, j, i);
			wrappedLines.addElement(s);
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
			int l = 0 / lineHeight;
			for (int i1 = 0; i1 < visibleLines; i1++) {
				if (i1 + l < lines.length) {
					// Anchor 20 is TOP | LEFT; l is zero, so row n sits at y = 140 + n *
					// lineHeight.
					g.drawString(lines[i1 + l], 5, 140 - (0 - l * lineHeight) + i1 * lineHeight, 20);
				}
			}
			// Restores the full-screen clip for later drawing.
			g.setClip(0, 0, 240, 320);
		}
	}

}
