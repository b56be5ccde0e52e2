package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The game's animations by number, read from /res/sprites.idx: entry count (short), listed count
 * (short), then per listed entry its number (short), its .anu path (UTF), its image count (byte) and image paths
 * (UTF). Numbers not listed stay null.
 */
public final class SpriteSheet {
    public static Animation[] entries;

    public static void load() {
        try {
            DataInputStream in = new DataInputStream(SpriteSheet.class.getResourceAsStream("/res/sprites.idx"));
            entries = new Animation[in.readShort()];
            for (int n = in.readShort(); n > 0; n--) {
                int index = in.readShort();
                String path = in.readUTF();
                Image[] images = new Image[in.readByte()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = ImageLoader.load(in.readUTF());
                }
                entries[index] = new Animation(path, images);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("/res/sprites.idx: " + e);
        }
    }
}
