package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The text size page of the design screen: a seek bar over minSize..maxSize, at defSize until set.
 */
public class FontSettingsTab extends SettingFragment {
    public static final String KEY = "text_size";
    private final int defSize;
    private final int minSize;
    private final int maxSize;

    /** @param showTitle whether the page shows its own title */
    public FontSettingsTab(boolean showTitle, int defSize, int minSize, int maxSize) {
        super(showTitle ? R.string.design_text_size : 0);
        this.defSize = defSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    protected void addViews() {
        addSeekBar(KEY, minSize, maxSize, getTextSize(renderContext(), defSize));
    }

    public static int getTextSize(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
