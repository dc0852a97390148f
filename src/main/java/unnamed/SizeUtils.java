package unnamed;

/**
 * The widget's text size setting.
 */
public class SizeUtils {
    public static int getTextSize(RenderContext renderContext, int def) {
        return FontSettingsTab.getTextSize(renderContext, def);
    }
}
