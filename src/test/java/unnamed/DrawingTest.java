/*
 * Checks drawing helpers by painting into 240 by 320 off-screen images and reading pixels back
 * with getRGB, with alpha masked off. It covers line wrapping in TextPanel and TextWrapper, the
 * fade and shake countdowns of BaseScreen, frame, action and point data of SpriteSheet animations,
 * the pixels an AnimSprite draws, and where Ui.drawRegionTiled paints. A mutable MIDP image starts
 * white, so a white pixel means nothing was drawn there.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.miremi.Game;

class DrawingTest {

    @BeforeAll
    static void startEmulator() {
        Game.start("memory");
    }

    @Test
    void textPanelAndWrappedTextWrapToTheirWidth() {
        TextPanel panel = new TextPanel(100, 100);
        // Six copies of a ten-character sentence plus End run wider than one 100-pixel line.
        // Joining the lines must give the text back, so the wrapping neither loses nor adds
        // characters.
        String text = "风起云涌，英雄辈出。".repeat(6) + "End";
        panel.setText(text);
        String[] lines = Game.field(panel, "lines");
        assertTrue(lines.length > 1);
        assertEquals(text, String.join("", lines));
        for (String line : lines) {
            // Panel lines only have to stay under 230 pixels, while the WrappedText lines below
            // must fit the 100 passed as their width.
            assertTrue(Fonts.font.stringWidth(line) < 230, line);
        }

        WrappedText news = new WrappedText(100, 320, Fonts.font);
        news.lines = TextWrapper.wrap(new String[]{text}, news.font, news.maxWidth);
        assertTrue(news.lines.length > 1);
        for (String line : news.lines) {
            assertTrue(news.font.stringWidth(line) <= 100, line);
        }
    }

    @Test
    void fadeEndsAfterItsTimeRunsOutAndShakeUndoesItsOffset() {
        BaseScreen screen = new BaseScreen() {
            public void update() {
            }

            public void paint(Graphics g) {
            }
        };
        Image image = Image.createImage(240, 320);
        screen.running = true;
        // With fadeTime 3, four fadeOut calls leave running true and the fifth clears it.
        screen.fadeTime = 3;
        for (int i = 0; i < 4; i++) {
            screen.fadeOut(image.getGraphics());
            assertTrue(screen.running);
        }
        screen.fadeOut(image.getGraphics());
        assertFalse(screen.running);

        screen.shaking = true;
        screen.shakeAmount = 3;
        // With shakeTime 1, two shake calls keep shaking true and the third ends it, leaving the
        // Graphics translation back at 0, 0.
        screen.shakeTime = 1;
        for (int i = 0; i < 2; i++) {
            screen.shake(image.getGraphics());
            assertTrue(screen.shaking);
        }
        Graphics last = image.getGraphics();
        screen.shake(last);
        assertFalse(screen.shaking);
        assertEquals(0, last.getTranslateX());
        assertEquals(0, last.getTranslateY());
    }

    @Test
    void animationsKeepTheirFrameOnTheSameActionWrapAndCarryPoints() {
        SpriteSheet.load();
        Animation actor = SpriteSheet.entries[0];
        actor.setFrame(2);
        // setAction(0) leaves frame 2 in place, but setAction(3) resets the frame to 0.
        actor.setAction(0);
        assertEquals(2, actor.getFrame());
        actor.setAction(3);
        assertEquals(3, actor.getAction());
        assertEquals(0, actor.getFrame());
        // Calling nextFrame as many times as there are frames wraps back to frame 0.
        for (int i = 0; i < actor.getFrameCount(); i++) {
            actor.nextFrame();
        }
        assertEquals(0, actor.getFrame());
        assertArrayEquals(new int[] {-12, -40, 24, 40}, actor.getBounds());

        Animation run = SpriteSheet.entries[195];
        run.setFrame(4);
        assertEquals(1, run.getPointCount());
        assertArrayEquals(new int[] {16, -4, 20}, run.getPoint(0));

        AnimSprite tail = new AnimSprite("/fight/back0.anu", new Image[] {ImageLoader.load("/fight/back.png")});
        tail.setPosition(100, 100);
        Image image = Image.createImage(240, 320);
        tail.draw(image.getGraphics());
        int[] rgb = new int[3];
        // Reads three pixels starting at x 75 on row 60 after drawing at 100, 100; the first pixel
        // stays white and the second takes a drawn colour.
        image.getRGB(rgb, 0, 3, 75, 60, 3, 1);
        assertEquals(0xFFFFFF, rgb[0] & 0xFFFFFF);
        assertEquals(0x8C643C, rgb[1] & 0xFFFFFF);
    }

    @Test
    void tiledRegionsStayInsideTheirAreaAndDrawNothingWhenEmpty() {
        Image image = Image.createImage(240, 320);
        Image cell = ImageLoader.load("/fight/black.png");
        Graphics g = image.getGraphics();
        // Per the asserts, the first call paints nothing at 10, 10. The second fills x 10 through
        // 29 on row 41 and leaves x 9, x 30 and row 42 white, and the clip width is 240
        // afterwards.
        Ui.drawRegionTiled(g, cell, 0, 0, 8, 8, 0, 0, 8, 10, 10, 20);
        Ui.drawRegionTiled(g, cell, 0, 0, 8, 8, 0, 20, 12, 10, 30, 20);
        assertEquals(240, g.getClipWidth());
        int[] row = new int[22];
        image.getRGB(row, 0, 22, 9, 10, 22, 1);
        assertEquals(0xFFFFFF, row[1] & 0xFFFFFF, "width 0 draws nothing");
        image.getRGB(row, 0, 22, 9, 41, 22, 1);
        assertEquals(0xFFFFFF, row[0] & 0xFFFFFF);
        assertEquals(0, row[1] & 0xFFFFFF);
        assertEquals(0, row[20] & 0xFFFFFF);
        assertEquals(0xFFFFFF, row[21] & 0xFFFFFF);
        int[] below = new int[1];
        image.getRGB(below, 0, 1, 15, 42, 1, 1);
        assertEquals(0xFFFFFF, below[0] & 0xFFFFFF);
    }
}
