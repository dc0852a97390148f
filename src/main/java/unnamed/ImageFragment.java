package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The background transparency page of the design screen (alpha 0..255).
 */
public class ImageFragment extends Fragment {
    public static final String KEY = "bg_alpha";

    public static int getAlpha(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
