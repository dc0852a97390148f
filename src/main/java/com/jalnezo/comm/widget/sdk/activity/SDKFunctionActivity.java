package com.jalnezo.comm.widget.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.BaseWidget;
import unnamed.WidgetMeta;

/**
 * Hosts one page, named by its class, for a widget: action {@link #ACTION}, with the page's class
 * name, the widget's appWidgetId and its serial id (the widget type's id) as extras.
 */
public class SDKFunctionActivity extends FragmentActivity {
    public static final String ACTION = "action_launch_fragment";
    public static final String EXTRA_CLASS_NAME = "_class_name";
    public static final String EXTRA_SYSTEM_WIDGET_ID = "_system_widget_id";
    public static final String EXTRA_SERIAL_ID = "_serial_id";

    public Fragment page;

    /** Opens a page for the widget; the bundle's extras go to the page as well. */
    public static void start(BaseWidget widget, Context context, Class<?> pageClass, Bundle bundle) {
        Intent intent = new Intent(ACTION)
                .setClass(context, SDKFunctionActivity.class)
                .putExtra(EXTRA_CLASS_NAME, pageClass.getName())
                .putExtra(EXTRA_SYSTEM_WIDGET_ID, widget.appWidgetId)
                .putExtra(EXTRA_SERIAL_ID, widget.getClass().getAnnotation(WidgetMeta.class).widgetId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }
        try {
            page = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_CLASS_NAME))
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        page.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.primary, page).commitNow();
    }
}
