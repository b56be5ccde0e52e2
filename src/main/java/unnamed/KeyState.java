/*
 * Holds input as two static bit sets, heldKeys and pressedKeys, with one bit per key as given by
 * keyToMask. Callers test a mask that can combine several bits. The query methods clear the
 * pressed bits they report, so one press is acted on only once.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyState {

    public static int heldKeys;
    public static int pressedKeys;

    public static int keyToMask(int key) {
        // Each key or game action gets one bit. Unknown keys map to 0, which no mask test matches.
        return switch (key) {
            case '0' -> 1;
            case '1' -> 2;
            case '2' -> 4;
            case '3' -> 8;
            case '4' -> 16;
            case '5' -> 32;
            case '6' -> 64;
            case '7' -> 128;
            case '8' -> 256;
            case '9' -> 512;
            case Canvas.UP -> 1024;
            case Canvas.DOWN -> 2048;
            case Canvas.LEFT -> 4096;
            case Canvas.RIGHT -> 8192;
            case Canvas.FIRE -> 16384;
            case -6 -> 32768;
            case -7 -> 65536;
            case Canvas.KEY_STAR -> 262144;
            case Canvas.KEY_POUND -> 524288;
            case 10 -> 1048576;
            case 11 -> 2097152;
            default -> 0;
        };
    }

    public static boolean collides(int x, int y, int w, int h) {
        return false;
    }

    /**
     * Matches on either set but clears only the pressed bits. A key that is still held keeps
     * returning true on later calls.
     */
    public static boolean wasPressed(int mask) {
        if ((pressedKeys & mask) != 0) {
            pressedKeys &= ~mask;
            return true;
        } else if ((heldKeys & mask) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Consumes the press of the key
     * */
    public static boolean consumePress(int mask) {
        // Unlike wasPressed, this also clears the held bits. It returns false for a key that is
        // only held and not freshly pressed.
        if ((pressedKeys & mask) != 0) {
            pressedKeys &= ~mask;
            heldKeys &= ~mask;
            return true;
        }
        return false;
    }

    public static final void clearKeys() {
        heldKeys = 0;
        pressedKeys = 0;
    }
}
