/*
 * A design-screen page of colour choices stored under KEY, plus static readers of that colour from
 * a render context with a fallback; getFontColor is the same as getTextColor.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The text colour page of the design screen.
 */
public class FontFragment extends SettingFragment {
    public static final String KEY = "text_color";

    public FontFragment() {
        super(R.string.design_text_color);
    }

    @Override
    protected void addViews() {
        addColors(KEY);
    }

    public static int getTextColor(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }

    public static int getFontColor(RenderContext renderContext, int def) {
        return getTextColor(renderContext, def);
    }
}
