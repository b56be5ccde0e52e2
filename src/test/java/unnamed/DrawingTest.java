package unnamed;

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
    void textPanelWrapsToItsWidthWithoutLosingText() {
        TextPanel panel = new TextPanel(100, 100);
        String text = "风起云涌，英雄辈出。".repeat(6) + "End";
        panel.setText(text);
        String[] lines = Game.field(panel, "lines");
        assertTrue(lines.length > 1);
        assertEquals(text, String.join("", lines));
        for (String line : lines) {
            assertTrue(Fonts.font.stringWidth(line) < 230, line);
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
        screen.fadeTime = 3;
        for (int i = 0; i < 4; i++) {
            screen.fadeOut(image.getGraphics());
            assertTrue(screen.running);
        }
        screen.fadeOut(image.getGraphics());
        assertFalse(screen.running);

        screen.shaking = true;
        screen.shakeAmount = 3;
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
}
