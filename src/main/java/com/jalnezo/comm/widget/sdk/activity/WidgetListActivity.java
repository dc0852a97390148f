/*
 * Builds its screen in code. For each entry of AppWidgetCenter.WIDGETS, in list order, it adds a
 * name label read from the class's WidgetMeta annotation and a preview view from
 * AppWidgetCenter.createPreview, stacked vertically inside a scroll view.
 */
package com.jalnezo.comm.widget.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.BaseWidget;
import unnamed.WidgetMeta;

/**
 * The app's start: lists every widget by its name with its preview.
 */
public class WidgetListActivity extends Activity {
    public LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Class<? extends BaseWidget> widgetClass : AppWidgetCenter.WIDGETS) {
            TextView name = new TextView(this);
            // A widget class without WidgetMeta makes getAnnotation return null, and this line
            // throws.
            name.setText(widgetClass.getAnnotation(WidgetMeta.class).widgetName());
            name.setTextSize(18);
            list.addView(name);
            // Each preview is full width and 400 high; LayoutParams sizes are raw pixels, not dp.
            list.addView(AppWidgetCenter.INSTANCE.createPreview(this, widgetClass),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
