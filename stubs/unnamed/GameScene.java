package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game proper (fights and levels), which is not part of this code. It loads what
 * the SwitchArgs ask for and shows it: a new game, or the chosen record's name, date and score.
 */
public final class GameScene implements Scene {
    private final SwitchArgs args;
    private SaveRecord record;

    public GameScene(SwitchArgs args) {
        this.args = args;
    }

    public void loadAssets() {
        Loader.progress = 0;
        if (args.fromRecord) {
            record = Music.records[Music.selectedRecord];
        }
        Loader.progress = 100;
    }

    public void update() {
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        g.setFont(Fonts.font);
        if (record == null) {
            g.drawString("新游戏", 120, 140, 17);
        } else {
            g.drawString(record.name, 120, 120, 17);
            g.drawString(record.year + "-" + record.month + "-" + record.day, 120, 145, 17);
            g.drawString(String.valueOf(record.score), 120, 170, 17);
        }
    }

    public void pause() {
    }
}
