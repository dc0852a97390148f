package unnamed;

/**
 * The widget's text colour setting.
 */
public class ColorUtils {
    public static int getColor(RenderContext renderContext, int def, int alpha) {
        return AlphaUtils.withAlpha(FontFragment.getTextColor(renderContext, def), alpha);
    }
}
