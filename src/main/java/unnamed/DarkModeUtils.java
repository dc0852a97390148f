/*
 * Reads the dark-mode flag stored under KEY from the render context, with def as the fallback;
 * isEnabled simply delegates to isDarkMode.
 */
package unnamed;

/**
 * The widget's dark-mode design setting.
 */
public class DarkModeUtils {
    public static final String KEY = "dark_mode";

    public static boolean isDarkMode(RenderContext renderContext, boolean def) {
        return renderContext.get(KEY, Boolean.class, def);
    }

    public static boolean isEnabled(RenderContext renderContext, boolean def) {
        return isDarkMode(renderContext, def);
    }
}
