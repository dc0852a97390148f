/*
 * A settings page with one seek bar from 0 to 8 for the border width, saved under "border_width"
 * in the RenderContext; the static helpers read and write that key.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The border page of the design screen (border width in dp).
 */
public class BorderFragment extends SettingFragment {
    public static final String KEY = "border_width";

    public BorderFragment() {
        super(R.string.design_border);
    }

    @Override
    protected void addViews() {
        addSeekBar(KEY, 0, 8, getBorderSize(renderContext(), 0));
    }

    public static int getBorderSize(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }

    public static void setBorderWidth(RenderContext renderContext, int width) {
        renderContext.put(KEY, width);
    }
}
