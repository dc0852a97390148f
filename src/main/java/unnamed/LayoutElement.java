package unnamed;

import android.widget.RemoteViews;

/**
 * A layout of the widget, which can take nested RemoteViews.
 */
public class LayoutElement extends ViewElement {
    public LayoutElement(LayoutTemplate template, int id) {
        super(template, id);
    }

    public void addRemoteViews(RemoteViews views) {
        template.addView(id, views);
    }
}
