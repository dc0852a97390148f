package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The text size page of the design screen.
 */
public class FontSettingsTab extends Fragment {
    public static final String KEY = "text_size";

    public static int getTextSize(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
