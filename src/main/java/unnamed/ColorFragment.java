package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The background colour page of the design screen.
 */
public class ColorFragment extends Fragment {
    public static final String KEY = "bg_color";

    public static int getColor(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
