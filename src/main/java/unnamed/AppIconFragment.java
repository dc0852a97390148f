package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The design page that shows or hides the music app's icon.
 */
public class AppIconFragment extends Fragment {
    public static final String KEY = "show_app_icon";

    public static boolean isShowIcon(RenderContext renderContext, boolean def) {
        return renderContext.get(KEY, Boolean.class, def);
    }
}
