package unnamed;

/**
 * Colour transparency.
 */
public class AlphaUtils {

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0xffffff) | (alpha << 24);
    }
}
