package unnamed;

/**
 * Colours of a render.
 */
public class ThemeUtils {

    /** The text colour setting, else rgb (0xRRGGBB), with the given alpha (0..255). */
    public static int resolveColor(RenderParams params, int rgb, int alpha) {
        return FontFragment.getTextColor(params.renderContext, rgb) & 0xffffff | alpha << 24;
    }
}
