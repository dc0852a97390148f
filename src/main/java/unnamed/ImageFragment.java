/*
 * A design-screen page with a 0 to 255 seek bar for the background alpha under KEY, starting at
 * the stored value or at 255, fully opaque.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The background transparency page of the design screen (alpha 0..255).
 */
public class ImageFragment extends SettingFragment {
    public static final String KEY = "bg_alpha";

    public ImageFragment() {
        super(R.string.design_bg_alpha);
    }

    @Override
    protected void addViews() {
        addSeekBar(KEY, 0, 255, getAlpha(renderContext(), 255));
    }

    public static int getAlpha(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
