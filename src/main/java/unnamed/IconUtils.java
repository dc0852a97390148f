package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Backgrounds for the widgets' images.
 */
public class IconUtils {
    private static final int[] SHAPES = {R.drawable.widget_frame_shape_0, R.drawable.widget_frame_shape_1,
            R.drawable.widget_frame_shape_2, R.drawable.widget_frame_shape_3};

    /** The rounded shape (0, 8, 16 or 24 dp corners) nearest to 3 dp of corner per unit of size. */
    public static int getBackgroundRes(int size) {
        return SHAPES[Math.max(0, Math.min(3, Math.round(size * 3 / 8f)))];
    }
}
