/*
 * Places an Animation on screen: the sprite keeps only its position and flip, and passes action
 * changes, frame steps and drawing on to the animation, which holds the current action and frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animation placed on screen. flip 1 draws it mirrored.
 */
public final class AnimSprite {
    public final Animation animation;
    public int flip;
    private int x;
    private int y;

    public AnimSprite(Animation animation) {
        this.animation = animation;
    }

    /**
     * Builds its own Animation from the .anu resource.
     */
    public AnimSprite(String path, Image[] images) {
        this(new Animation(path, images));
    }

    public void setAction(int action) {
        animation.setAction(action);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics g) {
        animation.draw(g, x, y, flip);
    }

    public void nextFrame() {
        animation.nextFrame();
    }
}
