package unnamed;

/**
 * The widget's click mode setting ("click_mode").
 */
public class WidgetPrefs {
    public static final String KEY = "click_mode";

    public static int getValue(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
