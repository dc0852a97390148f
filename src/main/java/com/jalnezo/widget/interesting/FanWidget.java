/*
 * Renders a desk-fan widget whose blade layout and switch image follow a speed stored in prefs.
 * Tapping the speed button cycles the speed and re-renders; any other tap launches the app
 * configured under "launch" in the render context. createRemoteViews maps speeds 1 to 3 to their
 * blade layouts and records in "switch_on" that the fan is running. At speed 0 it reads that flag
 * to show one layout on the first render after switching off and a static layout on later renders.
 * Dark mode picks the background and square overlay, while night mode separately picks the fan
 * images.
 */
package com.jalnezo.widget.interesting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import unnamed.WidgetBinding;
import unnamed.WidgetFrame;
import unnamed.RenderContext;
import unnamed.WidgetRender;
import unnamed.BaseWidget;
import unnamed.RenderParams;
import unnamed.FanRenderer;
import unnamed.LayoutTemplate;
import unnamed.WidgetMeta;
import unnamed.AppLauncher;
import unnamed.DarkModeUtils;
import unnamed.GravityUtils;

@WidgetMeta(widgetId = 123, widgetName = "清凉风扇", previewWidth = 2, previewHeight = 2, needHeight = 2,
        needWidth = 2, searchId = 1123, widgetDescription = "")
@WidgetBinding(FanRenderer.class)
public class FanWidget extends BaseWidget {

    public FanWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void handleClick(Context context, Intent data, final int viewId) {
        if (viewId == R.id.speed_btn) {
            // Cycle speed 1 -> 2 -> 3 -> 0 (off) -> 1
            int speed = prefs.getInt("speed", 1);
            // At 3, speed is set to -1 so the shared +1 below stores 0. An unset value counts as 1,
            // so the first tap stores 2.
            if (speed == 3) {
                speed = -1;
            }

            // Starting from an unset or in-range value, the stored speed stays within 0 to 3.
            prefs.putInt("speed", speed + 1);
            refresh();
        } else {
            RenderContext renderContext = getRenderContext();
            // With no launch target set, taps outside the speed button do nothing.
            String launch = renderContext.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        }
    }

    @Override
    public void onDataUpdate(RenderContext renderContext) {

    }

    @Override
    public WidgetRender createRemoteViews(RenderParams params) {
        RenderContext renderContext = params.renderContext;
        // isDarkMode drives the background style and the square overlay, while params.isNightMode
        // separately picks the fan images below.
        final boolean isDarkMode = DarkModeUtils.isDarkMode(renderContext, true);

        LayoutTemplate remoteViews = new LayoutTemplate(this, R.layout.appwidget_constellation_fan);
        WidgetFrame widgetFrame = new WidgetFrame(this, params, true, true);
        widgetFrame.background.drawStyledBackground(params, true, isDarkMode? 1f : -1f, 0);
        // Clearing bg_layout first leaves exactly one frame in it per render.
        remoteViews.removeAllViews(R.id.bg_layout);
        remoteViews.addView(R.id.bg_layout, widgetFrame);
        remoteViews.setViewVisibility(R.id.square, isDarkMode? View.VISIBLE : View.GONE);
        remoteViews.setInt(R.id.parent_layout, "setGravity", GravityUtils.resolveGravity(renderContext, 1));

        int speed = prefs.getInt("speed", 1);
        final LayoutTemplate fanView;

        if (speed == 1) {
            fanView = new LayoutTemplate(this, R.layout.appwidget_constellation_muyu_chlid_fan_flabllum_1);
            remoteViews.setImageViewResource(R.id.switch_img, R.drawable.appwidget_constellation_img_fan_switch_on_1);
            setSwitchState(true);
        } else if (speed == 2) {
            fanView = new LayoutTemplate(this, R.layout.appwidget_constellation_muyu_chlid_fan_flabllum_2);
            remoteViews.setImageViewResource(R.id.switch_img, R.drawable.appwidget_constellation_img_fan_switch_on_2);
            setSwitchState(true);
        } else if (speed == 3) {
            fanView = new LayoutTemplate(this, R.layout.appwidget_constellation_muyu_chlid_fan_flabllum_3);
            remoteViews.setImageViewResource(R.id.switch_img, R.drawable.appwidget_constellation_img_fan_switch_on_3);
            setSwitchState(true);
        } else {
            boolean switchOn = prefs.getBoolean("switch_on", false);
            if (switchOn) {
                fanView = new LayoutTemplate(this, R.layout.appwidget_constellation_muyu_chlid_fan_flabllum_0);
                setSwitchState(false);
            } else {
                fanView = new LayoutTemplate(this, R.layout.appwidget_constellation_muyu_chlid_fan_flabllum_static);
            }

            remoteViews.setImageViewResource(R.id.switch_img, R.drawable.appwidget_constellation_img_fan_switch_off);
        }

        if (params.isNightMode) {
            fanView.setImageViewResource(R.id.img, R.drawable.appwidget_constellation_img_fan_flabellum_night);
            remoteViews.setImageViewResource(R.id.fan_after_img, R.drawable.appwidget_constellation_img_fan_after_night);
            remoteViews.setImageViewResource(R.id.fan_before_img, R.drawable.appwidget_constellation_img_fan_before_night);
        } else {
            fanView.setImageViewResource(R.id.img, R.drawable.appwidget_constellation_img_fan_flabellum);
            remoteViews.setImageViewResource(R.id.fan_after_img, R.drawable.appwidget_constellation_img_fan_after);
            remoteViews.setImageViewResource(R.id.fan_before_img, R.drawable.appwidget_constellation_img_fan_before);
        }

        remoteViews.removeAllViews(R.id.fan_flabllum_layout);
        remoteViews.addView(R.id.fan_flabllum_layout, fanView);
        // Both targets get an empty Intent; handleClick separates them by viewId alone.
        remoteViews.setClickIntent(R.id.parent_layout, new Intent());
        remoteViews.setClickIntent(R.id.speed_btn, new Intent());

        return remoteViews;
    }

    /**
     * Persists the running flag that the speed 0 branch of createRemoteViews reads on the next
     * render.
     */
    public final void setSwitchState(boolean on) {
        prefs.putBoolean("switch_on", on);
    }

}
