package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The layout style page of the design screen.
 */
public class LayoutStyleFragment extends Fragment {
    public static final String KEY = "layout_style";

    public static int getStyle(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
