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

    /** 1 shows the system's pressed highlight on a tap, other modes none. */
    public void setClickMode(int mode) {
        template.setInt(id, "setBackgroundResource", mode == 1 ? android.R.drawable.list_selector_background : 0);
    }
}
