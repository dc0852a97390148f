package unnamed;

/**
 * The widget's text size setting.
 */
public class SizeUtils {
    public static int getTextSize(RenderContext renderContext, int def) {
        return renderContext.get("text_size", Integer.class, def);
    }
}
