package unnamed;

/**
 * The widget's padding design setting.
 */
public class PaddingUtils {

    public static int getPadding(RenderContext renderContext, int def) {
        return renderContext.get("padding", Integer.class, def);
    }
}
