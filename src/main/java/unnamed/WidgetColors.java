/*
 * Reads and writes the background colour setting in a widget's RenderContext.
 */
package unnamed;

/**
 * The widget's background colour setting.
 */
public class WidgetColors {
    /**
     * Returns the stored colour, or def when none is set, combined with alpha by AlphaUtils.
     */
    public static int getBgColor(RenderContext renderContext, int def, int alpha) {
        return AlphaUtils.withAlpha(ColorFragment.getColor(renderContext, def), alpha);
    }

    public static void setBaseColor(RenderContext renderContext, int color) {
        renderContext.put(ColorFragment.KEY, color);
    }
}
