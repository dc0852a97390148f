package unnamed;

/**
 * The app's theme defaults.
 */
public class ThemeConfig {
    /** The painter mode that paints the theme's background colour. */
    public static final int THEME_MODE = 0;
}
