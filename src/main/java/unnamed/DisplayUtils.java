package unnamed;

/**
 * Sizes of a render.
 */
public class DisplayUtils {

    /** The text size setting (sp), else the base size. */
    public static int getScaledSize(RenderContext renderContext, int base) {
        return FontSettingsTab.getTextSize(renderContext, base);
    }
}
