package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

/**
 * The loading status: a spinner and "loading". A tap on it opens the widget's settings.
 */
public class LoadingStatusElement extends PickStatusElement {

    public LoadingStatusElement(BaseWidget widget, int color, int style) {
        super(widget, color, style);
    }

    @Override
    public void onBind(int color) {
        setViewVisibility(R.id.status_img, View.GONE);
        setViewVisibility(R.id.status_progress, View.VISIBLE);
        showTips(viewContext.getString(R.string.loading), color);
        setClickIntent(R.id.comm_status_layout, new Intent().putExtra("flag", "loading"));
    }
}
