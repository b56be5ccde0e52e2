package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images by bank and number, read from /res/images.idx: bank count (byte); per bank its size and
 * listed count (shorts), then per listed image its number (short) and path (UTF).
 */
public final class ImageBank {
    private static Image[][] banks;

    public static void load() {
        try {
            DataInputStream in = new DataInputStream(ImageBank.class.getResourceAsStream("/res/images.idx"));
            banks = new Image[in.readByte()][];
            for (int b = 0; b < banks.length; b++) {
                banks[b] = new Image[in.readShort()];
                for (int n = in.readShort(); n > 0; n--) {
                    int index = in.readShort();
                    banks[b][index] = ImageLoader.load(in.readUTF());
                }
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("/res/images.idx: " + e);
        }
    }

    public static Image get(int bank, int index) {
        return banks[bank][index];
    }
}
