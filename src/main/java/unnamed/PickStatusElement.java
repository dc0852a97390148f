package unnamed;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;

/**
 * A status shown in place of a widget's content (an image and a tip), added into its status
 * container. Subclasses fill it in onBind, which runs when it is made.
 */
public abstract class PickStatusElement extends LayoutTemplate {
    public final Context viewContext;

    /** @param style the status style; the app has one, 1 */
    public PickStatusElement(BaseWidget widget, int color, int style) {
        super(widget, R.layout.comm_status);
        viewContext = widget.context;
        onBind(color);
    }

    public abstract void onBind(int color);

    public void showTips(String tips, int color) {
        setTextViewText(R.id.status_tv, tips);
        setTextColor(R.id.status_tv, color);
    }
}
