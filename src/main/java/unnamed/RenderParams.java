/*
 * Everything is read once, at construction: the night flag from the current configuration, and the
 * colour and highlight settings from the widget's RenderContext, each with its own fallback. One
 * render therefore sees a fixed set of values even if the settings change while it runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What one render needs, filled from the widget's RenderContext and the system.
 */
public class RenderParams {
    public final Context context;
    public final RenderContext renderContext;
    public final boolean isNightMode;
    public final int fontColor;
    public final int backgroundColor;
    public final boolean useThemeColor;
    public final boolean highlighted;
    public final int highlightColor;

    public RenderParams(Context context, RenderContext renderContext) {
        this.context = context;
        this.renderContext = renderContext;
        // Masking uiMode keeps only the night bits; any value other than night-yes, including
        // undefined, counts as day.
        isNightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        fontColor = FontFragment.getTextColor(renderContext, 0xffffffff);
        backgroundColor = ColorFragment.getColor(renderContext, 0xff424242);
        useThemeColor = renderContext.get("use_theme_color", Boolean.class, false);
        highlighted = renderContext.get("highlighted", Boolean.class, false);
        // The fallback highlight colour is opaque, because its top byte is 0xff.
        highlightColor = renderContext.get("highlight_color", Integer.class, 0xffffc107);
    }
}
