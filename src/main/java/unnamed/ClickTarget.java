package unnamed;

import android.content.Intent;

/**
 * The widget's tappable parent layout.
 */
public class ClickTarget extends ViewElement {
    public ClickTarget(LayoutTemplate template, int id) {
        super(template, id);
    }

    /** The same padding on all sides, in pixels. */
    public void setPadding(int padding) {
        template.setViewPadding(id, padding, padding, padding, padding);
    }

    /** The layout's style: the same padding on all sides, in dp. */
    public void setStyle(int padding) {
        setPadding(AppLauncher.dp2px(template.widget.context, padding));
    }

    /** A tap on the layout sends this intent's extras back to the widget. */
    public void setIntentTarget(Intent intent) {
        template.setClickIntent(id, intent);
    }
}
