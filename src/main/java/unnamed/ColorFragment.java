/*
 * A settings page of colour choices for the background, saved under "bg_color"; getColor reads the
 * stored integer through RenderContext.get with def as its fallback.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The background colour page of the design screen.
 */
public class ColorFragment extends SettingFragment {
    public static final String KEY = "bg_color";

    public ColorFragment() {
        super(R.string.design_bg_color);
    }

    @Override
    protected void addViews() {
        addColors(KEY);
    }

    public static int getColor(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
