package unnamed;

/**
 * The widget's text size setting.
 */
public class DisplayUtils {
    public static int getTextSize(RenderContext renderContext, int def) {
        return SizeUtils.getTextSize(renderContext, def);
    }
}
