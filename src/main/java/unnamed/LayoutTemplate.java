package unnamed;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * A widget's RemoteViews. Its click calls send a tap on a view back to the widget's provider,
 * which hands it to the widget's handleClick with the view id and the given intent's extras.
 */
public class LayoutTemplate extends RemoteViews implements WidgetRender {
    public final BaseWidget widget;

    public LayoutTemplate(BaseWidget widget, int layoutId) {
        super(widget.context.getPackageName(), layoutId);
        this.widget = widget;
    }

    public void setClickIntent(int viewId, Intent intent) {
        setOnClickPendingIntent(viewId, widget.createClickIntent(viewId, intent));
    }

    public void addClickIntent(int viewId, Intent intent) {
        setClickIntent(viewId, intent);
    }

    public void setOnClickIntent(int viewId, Intent intent) {
        setClickIntent(viewId, intent);
    }
}
