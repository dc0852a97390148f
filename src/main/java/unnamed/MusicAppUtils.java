package unnamed;

import android.text.TextUtils;

/**
 * The music app that a music widget controls.
 */
public class MusicAppUtils {
    public static final String KEY = "music_pkg";

    /** The music app chosen in the widget's design settings, or "" for whichever plays. */
    public static String getCurrentPackage(RenderContext renderContext) {
        return renderContext.get(KEY, String.class, "");
    }

    /** The chosen app, else the one last seen playing ("cur_music_pkg" in the widget's store), else "". */
    public static String getLastPackage(WidgetStore store, RenderContext renderContext) {
        String pkg = getCurrentPackage(renderContext);
        return TextUtils.isEmpty(pkg) ? store.getString("cur_music_pkg", "") : pkg;
    }
}
