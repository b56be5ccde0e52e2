package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animation read from an .anu file, with its current action and frame. The file, read with
 * DataInputStream, is: action count (byte); per action, frame count (byte); per frame, piece count
 * (byte) and per piece image index, source x, y, width, height and offset x, y (shorts),
 * then point count (byte) and per point x, y and value (shorts).
 */
public final class Animation {
    private final Image[] images;
    /** [action][frame] -> 7 shorts per piece. */
    private final short[][][] pieces;
    /** [action][frame] -> 3 shorts per point. */
    private final short[][][] points;
    private int action;
    private int frame;

    public Animation(String path, Image[] images) {
        this.images = images;
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
            pieces = new short[in.readByte()][][];
            points = new short[pieces.length][][];
            for (int a = 0; a < pieces.length; a++) {
                pieces[a] = new short[in.readByte()][];
                points[a] = new short[pieces[a].length][];
                for (int f = 0; f < pieces[a].length; f++) {
                    pieces[a][f] = readShorts(in, 7);
                    points[a][f] = readShorts(in, 3);
                }
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(path + ": " + e);
        }
    }

    private static short[] readShorts(DataInputStream in, int perItem) throws IOException {
        int count = in.readByte();
        short[] values = new short[count * perItem];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readShort();
        }
        return values;
    }

    public int getAction() {
        return action;
    }

    /** A new action starts at its first frame; setting the current action again changes nothing. */
    public void setAction(int action) {
        if (this.action != action) {
            this.action = action;
            this.frame = 0;
        }
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getFrameCount() {
        return pieces[action].length;
    }

    /** Moves to the next frame, back to the first after the last. */
    public void nextFrame() {
        frame = (frame + 1) % getFrameCount();
    }

    public int getPointCount() {
        return points[action][frame].length / 3;
    }

    /** Returns {x, y, value} of point i on the current frame. */
    public int[] getPoint(int i) {
        short[] p = points[action][frame];
        return new int[] {p[i * 3], p[i * 3 + 1], p[i * 3 + 2]};
    }

    /** Returns {x, y, width, height} of the current frame's pieces, relative to the position. */
    public int[] getBounds() {
        short[] p = pieces[action][frame];
        if (p.length == 0) {
            return new int[4];
        }
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (int i = 0; i < p.length; i += 7) {
            left = Math.min(left, p[i + 5]);
            top = Math.min(top, p[i + 6]);
            right = Math.max(right, p[i + 5] + p[i + 3]);
            bottom = Math.max(bottom, p[i + 6] + p[i + 4]);
        }
        return new int[] {left, top, right - left, bottom - top};
    }

    /** Draws the current frame at (x, y); flip 1 mirrors it about x. */
    public void draw(Graphics g, int x, int y, int flip) {
        short[] p = pieces[action][frame];
        for (int i = 0; i < p.length; i += 7) {
            int w = p[i + 3];
            int dx = flip == 1 ? -p[i + 5] - w : p[i + 5];
            g.drawRegion(images[p[i]], p[i + 1], p[i + 2], w, p[i + 4],
                    flip == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x + dx, y + p[i + 6], 20);
        }
    }
}
