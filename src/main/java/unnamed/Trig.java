package unnamed;

/** Sine and cosine of an angle in degrees, scaled by 1024. */
public final class Trig {
    public static int sin(int degrees) {
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
    }

    public static int cos(int degrees) {
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
    }
}
