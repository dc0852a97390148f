package unnamed;

public class ThemeConfig {
    /** The frame's default look: the design settings' coloured shape, no drawable. */
    public static final int defaultStyle = 0;
}
