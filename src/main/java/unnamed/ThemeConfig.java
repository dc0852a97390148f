package unnamed;

/**
 * The default theme: colours and border size used when the widget has none set.
 */
public class ThemeConfig {
    /** The frame's default look: the design settings' coloured shape, no drawable. */
    public static final int defaultStyle = 0;
    /** The painter mode that paints the theme's background colour. */
    public static final int THEME_MODE = 0;
    public static final int defaultBorderSize = 4;

    public static int defaultColor() {
        return 0xff424242;
    }

    public static int defaultFontColor() {
        return 0xffffffff;
    }
}
