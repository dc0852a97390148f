package unnamed;

/**
 * Sizes of a render, from the widget's text size setting.
 */
public class DisplayUtils {

    /** The text size setting (sp), else the base size. */
    public static int getScaledSize(RenderContext renderContext, int base) {
        return FontSettingsTab.getTextSize(renderContext, base);
    }

    public static int getTextSize(RenderContext renderContext, int def) {
        return SizeUtils.getTextSize(renderContext, def);
    }
}
