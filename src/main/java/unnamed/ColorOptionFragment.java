package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The design page that switches the chosen colours on over the cover's colours.
 */
public class ColorOptionFragment extends Fragment {
    public static final String KEY = "auto_color";

    public static boolean isEnabled(RenderContext renderContext, boolean def) {
        return renderContext.get(KEY, Boolean.class, def);
    }
}
