package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The corner shape page of the design screen (0 square .. 3 most rounded).
 */
public class ShapeFragment extends Fragment {
    public static final String KEY = "bg_shape";

    public static int getShape(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
