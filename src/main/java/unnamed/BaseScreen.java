package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base class for game screens providing color-fill fade and screen-shake effects.
 */
public abstract class BaseScreen {

    public String title;
    public Sprite[] sprites;
    public int fadeColor;
    public int fadeTime;
    private int shakeX;
    private int shakeY;
    public boolean running;

    public int stage;

    public boolean shaking;
    public int shakeAmount;
    public int shakeTime;
    public int speed;
    public byte kind;



    public abstract void update();

    public abstract void paint(Graphics g);

    /**
     * Renders the fade out overlay at the current fade level.
     * */
    public final void fadeOut(Graphics g) {
        g.setColor(this.fadeColor);
        g.fillRect(0, 0, 240, 320);
        // The post-decrement keeps the fade running until fadeTime drops below zero. A start of 3
        // lasts 5 calls.
        if (this.fadeTime-- < 0) {
            this.running = false;
        }
    }

    /**
     * Applies a random screen shake offset to the graphics context.
     * */
    public final void shake(Graphics g) {

        int x = ImageLoader.randomRange(-this.shakeAmount, this.shakeAmount);
        int y = ImageLoader.randomRange(-this.shakeAmount, this.shakeAmount);
        // shakeX and shakeY are zeroed every call. On the last call the undo translate reverses
        // only that call's offset.
        this.shakeX = this.shakeX + x;
        this.shakeY = this.shakeY + y;

        g.translate(x, y);
        if (this.shakeTime-- < 0) {
            this.shaking = false;
            g.translate(-this.shakeX, -this.shakeY);
        }
        this.shakeX = 0;
        this.shakeY = 0;
    }
}
