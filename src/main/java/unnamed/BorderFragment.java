package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The border page of the design screen (border width in dp).
 */
public class BorderFragment extends Fragment {
    public static final String KEY = "border_width";

    public static int getBorderSize(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }

    public static void setBorderWidth(RenderContext renderContext, int width) {
        renderContext.put(KEY, width);
    }
}
