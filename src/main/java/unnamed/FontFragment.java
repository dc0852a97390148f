package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The text colour page of the design screen.
 */
public class FontFragment extends Fragment {
    public static final String KEY = "text_color";

    public static int getTextColor(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }

    public static int getFontColor(RenderContext renderContext, int def) {
        return getTextColor(renderContext, def);
    }
}
