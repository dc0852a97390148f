/*
 * Renders a tap counter. createRemoteViews shows today's count and sets click intents on the fish
 * image and the ranking button. onClick adds one on a fish tap and re-renders, or opens the
 * donation page on the ranking button. The count lives in AppWidgetCenter's shared store, so it
 * must be initialized first, and every placed instance shows the same number.
 */
package com.jalnezo.widget.interesting;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import unnamed.BaseWidget;
import unnamed.DonateWidgetFragment;
import unnamed.LayoutTemplate;
import unnamed.MuYuRenderer;
import unnamed.RenderParams;
import unnamed.WidgetBinding;
import unnamed.WidgetMeta;
import unnamed.WidgetRender;
import unnamed.WidgetStore;

/**
 * The wooden fish: each tap on it is one knock, counted per day in the app-wide store ("knock",
 * "knock_latest_time"), which the donation ranking screen donates as merit.
 */
@WidgetMeta(widgetId = 124, widgetName = "电子木鱼", previewWidth = 2, previewHeight = 2, needHeight = 2,
        needWidth = 2, searchId = 1124, widgetDescription = "")
@WidgetBinding(MuYuRenderer.class)
public class MuYuWidget extends BaseWidget {
    /** The medals of the first three ranks. */
    public static final int[] RANK_IMAGES = {R.drawable.muyu_rank_1, R.drawable.muyu_rank_2, R.drawable.muyu_rank_3};

    /**
     * AppWidgetCenter creates instances reflectively through this exact (Context, int)
     * constructor, so its signature must stay.
     */
    public MuYuWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /** Today's knocks: 0 when the last knock was not today. */
    private static int todayKnocks() {
        WidgetStore prefs = AppWidgetCenter.INSTANCE.storage.prefs;
        // Nothing clears "knock" at midnight. A timestamp from another day simply makes this read
        // 0.
        return DateUtils.isToday(prefs.getLong("knock_latest_time", 0L)) ? prefs.getInt("knock", 0) : 0;
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.muyu_img) {
            WidgetStore prefs = AppWidgetCenter.INSTANCE.storage.prefs;
            // Counts from todayKnocks rather than the raw stored value: 37 knocks yesterday
            // followed by one tap today stores 1, not 38.
            prefs.putInt("knock", todayKnocks() + 1);
            // The timestamp records which day the stored count belongs to, so it must be refreshed
            // on every knock.
            prefs.putLong("knock_latest_time", System.currentTimeMillis());
            // Re-renders so the new number shows at once.
            refresh();
        } else if (viewId == R.id.ranking_btn) {
            SDKFunctionActivity.start(this, context, DonateWidgetFragment.class, null);
        }
    }

    @Override
    public WidgetRender createRemoteViews(RenderParams params) {
        LayoutTemplate remoteViews = new LayoutTemplate(this, R.layout.appwidget_muyu);
        remoteViews.setTextViewText(R.id.knock_tv, context.getString(R.string.muyu_knock_format, todayKnocks()));
        // The intents carry nothing of their own; onClick tells the two targets apart only by
        // viewId.
        remoteViews.setClickIntent(R.id.muyu_img, new Intent());
        remoteViews.setClickIntent(R.id.ranking_btn, new Intent());
        return remoteViews;
    }
}
