/*
 * Turns the position stored under "gravity" into an Android gravity.
 */
package unnamed;

import android.view.Gravity;

/**
 * The widget's content position setting: 0 top, 1 centre, 2 bottom.
 */
public class GravityUtils {
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.CENTER,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};

    public static int resolveGravity(RenderContext renderContext, int def) {
        // The index must be 0..2; e.g. def 1 gives Gravity.CENTER.
        return GRAVITIES[renderContext.get("gravity", Integer.class, def)];
    }
}
