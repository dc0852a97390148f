/*
 * Draws a 2x2 system panel with four tiles, each of which opens a system settings screen when
 * tapped. The tiles show battery level and charging state, free storage, an hour and minute
 * display, and the device brand. buildView builds the element tree over one layout and fills it
 * from BatteryMonitor, UsageQuery and Build.BRAND. It also chains the click intents so onClick can
 * tell the tiles apart by view id. onBind registers batteryListener with BatteryMonitor, onDestroy
 * removes it, and battery changes reach refresh through that listener.
 */
package com.jalnezo.widget.system.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.BatteryInfo;
import unnamed.BatteryMonitor;
import unnamed.ClickTarget;
import unnamed.ColorUtils;
import unnamed.ContainerElement;
import unnamed.DarkModeUtils;
import unnamed.FormatUtils;
import unnamed.ImageElement;
import unnamed.LayoutTemplate;
import unnamed.Listener;
import unnamed.PaddingUtils;
import unnamed.ProgressElement;
import unnamed.RenderContext;
import unnamed.RenderParams;
import unnamed.SettingsLauncher;
import unnamed.SizeUtils;
import unnamed.SystemPanel2Provider;
import unnamed.TextElement;
import unnamed.ThemeConfig;
import unnamed.TimeTextElement;
import unnamed.UsageQuery;
import unnamed.ViewElement;
import unnamed.ViewUtils;
import unnamed.WidgetBinding;
import unnamed.WidgetColors;
import unnamed.WidgetFrame;
import unnamed.WidgetMeta;
import unnamed.WidgetRender;

@WidgetBinding(SystemPanel2Provider.class)
@WidgetMeta(
        widgetId = 95,
        widgetName = "系统信息面板#2",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        searchId = 1095,
        previewViewApi = Build.VERSION_CODES.N,
        needHeight = 2,
        needWidth = 2
)
public class SystemPanel2Widget extends BaseWidget {

    public SystemPanel2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * No permission is needed here. Any other view, including the parent layout, does nothing.
     */
    @Override
    public void onClick(Context context, final Intent intent, int viewId) {

        // Each tile id opens its own settings screen. The parent layout and any other id fall
        // through and do nothing.
        if (viewId == R.id.mfr_layout) {
            SettingsLauncher.open(context, Settings.ACTION_SETTINGS);
        } else if (viewId == R.id.battery_layout) {
            SettingsLauncher.open(context, Intent.ACTION_POWER_USAGE_SUMMARY);
        } else if (viewId == R.id.storage_layout) {
            SettingsLauncher.open(context, Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        } else if (viewId == R.id.time_layout) {
            SettingsLauncher.open(context, Settings.ACTION_DATE_SETTINGS);
        }
    }

    @Override
    public void onBind(RenderContext renderContext) {
        // The same listener field is registered here and removed in onDestroy by that same
        // reference.
        BatteryMonitor.instance.addListener(batteryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. Then the listener is removed straight from the monitor's
        // listeners collection.
        BatteryMonitor.instance.listeners.remove(batteryListener);
    }

    @Override
    public View createPreview(RenderParams params) {
        // The picker preview is a static cropped drawable, so no battery or storage reads happen
        // for it.
        ImageView targetView = new ImageView(context);
        targetView.setImageResource(R.drawable.appwidget_system_panel_2_preview);
        targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return targetView;
    }

    @Override
    public WidgetRender buildView(RenderParams params) {
        RenderContext renderContext = params.renderContext;

        // 高亮时设置基色
        if (params.highlighted) {
            // This runs before any color is read from the same render context below.
            WidgetColors.setBaseColor(renderContext, 0x424242);
        }

        // 高亮时背景使用高亮颜色
        int primaryColor = 0xffeeeeee;
        // The background is opaque light grey (0xffeeeeee) unless highlighted, in which case the
        // caller's highlight color is used.
        if (params.highlighted) {
            primaryColor = params.highlightColor;
        }

        // Controls only whether the square view is shown, set further down.
        boolean showBtnBg = DarkModeUtils.isEnabled(renderContext, false);
        int parentPadding = PaddingUtils.getPadding(params.renderContext, 51);

        // 布局外边框参数
        WidgetFrame frameLayout = new WidgetFrame(this, params, false, true);
        frameLayout.background.applyBackground(params, primaryColor, 0xff, ThemeConfig.defaultStyle);

        LayoutTemplate layoutTemplate = new LayoutTemplate(this, R.layout.appwidget_system_panel_2);
        HashMap<Integer, ViewElement> viewElementMap = new HashMap<>();

        ClickTarget parentLayout = new ClickTarget(layoutTemplate, R.id.parent_layout);
        ImageElement squareView = ViewUtils.putAndNewImage(
                R.id.parent_layout, viewElementMap, parentLayout, layoutTemplate, R.id.square);
        ViewElement bgLayout = ViewUtils.putImageAndNewView(
                R.id.square, viewElementMap, squareView, layoutTemplate, R.id.bg_layout);
        viewElementMap.put(R.id.bg_layout, bgLayout);

        // The battery, storage, time and brand tiles are the four ids that onClick handles.
        ClickTarget batteryLayout = new ClickTarget(layoutTemplate, R.id.battery_layout);
        ImageElement batteryBgImg = ViewUtils.putAndNewImage(
                R.id.battery_layout, viewElementMap, batteryLayout, layoutTemplate, R.id.battery_bg_img);
        viewElementMap.put(R.id.battery_bg_img, batteryBgImg);
        ProgressElement batteryProgress = new ProgressElement(layoutTemplate, R.id.battery_progress);
        viewElementMap.put(R.id.battery_progress, batteryProgress);
        TextElement batteryNum = new TextElement(layoutTemplate, R.id.battery_num_tv);
        TextElement batteryDescribe = ViewUtils.putTextAndNewLabel(
                R.id.battery_num_tv, viewElementMap, batteryNum, layoutTemplate, R.id.battery_describe_tv);
        ImageElement batteryChargeImg = ViewUtils.putTextAndNewImage(
                R.id.battery_describe_tv, viewElementMap, batteryDescribe, layoutTemplate, R.id.battery_charge_img);

        ViewElement storageLayout = ViewUtils.putImageAndNewView(
                R.id.battery_charge_img, viewElementMap, batteryChargeImg, layoutTemplate, R.id.storage_layout);
        viewElementMap.put(R.id.storage_layout, storageLayout);
        ImageElement storageBgImg = new ImageElement(layoutTemplate, R.id.storage_bg_img);
        TextElement storageNum = ViewUtils.putImageAndNewText(
                R.id.storage_bg_img, viewElementMap, storageBgImg, layoutTemplate, R.id.storage_num_tv);
        TextElement storageDescribe = ViewUtils.putTextAndNewLabel(
                R.id.storage_num_tv, viewElementMap, storageNum, layoutTemplate, R.id.storage_describe_tv);
        viewElementMap.put(R.id.storage_describe_tv, storageDescribe);
        ProgressElement storageProgress = new ProgressElement(layoutTemplate, R.id.storage_progress);
        viewElementMap.put(R.id.storage_progress, storageProgress);

        ViewElement timeLayout = new ContainerElement(layoutTemplate, R.id.time_layout);
        viewElementMap.put(R.id.time_layout, timeLayout);
        ImageElement timeBgImg = new ImageElement(layoutTemplate, R.id.time_bg_img);
        viewElementMap.put(R.id.time_bg_img, timeBgImg);
        TextElement hourTv = new TimeTextElement(layoutTemplate, R.id.hour_tv);
        viewElementMap.put(R.id.hour_tv, hourTv);
        ImageElement splitPointTop = new ImageElement(layoutTemplate, R.id.split_point_top);
        ImageElement splitPointBottom = ViewUtils.putImageAndNewImage(
                R.id.split_point_top, viewElementMap, splitPointTop, layoutTemplate, R.id.split_point_bottom);
        viewElementMap.put(R.id.split_point_bottom, splitPointBottom);
        TextElement minuteTv = new TimeTextElement(layoutTemplate, R.id.minute_tv);
        viewElementMap.put(R.id.minute_tv, minuteTv);

        ViewElement mfrLayout = new ContainerElement(layoutTemplate, R.id.mfr_layout);
        viewElementMap.put(R.id.mfr_layout, mfrLayout);
        ImageElement mfrBgImg = new ImageElement(layoutTemplate, R.id.mfr_bg_img);
        TextElement mfrTv = ViewUtils.putImageAndNewText(
                R.id.mfr_bg_img, viewElementMap, mfrBgImg, layoutTemplate, R.id.mfr_tv);
        viewElementMap.put(R.id.mfr_tv, mfrTv);

        // 绑定Layout
        bgLayout.prepare();
        // The frame carrying the background is added into bg_layout after prepare.
        bgLayout.remoteViews.addView(bgLayout.viewId, frameLayout);

        // 设置父布局padding
        parentLayout.setPadding(parentPadding);

        squareView.setVisibility(showBtnBg ? View.VISIBLE : View.GONE);

        // One tint is shared by all four tile backgrounds, and one text color by all texts.
        // Descriptions are 4 smaller than the main size; for example, 14 gives 10.
        int tintColor = WidgetColors.getBgColor(renderContext, 0xffffff, 255);
        int color = ColorUtils.getColor(renderContext, 0, 255);
        int textSize = SizeUtils.getTextSize(renderContext, 14);
        int smallTextSize = textSize - 4;

        // 设置电池数据
        BatteryInfo batteryInfo = BatteryMonitor.instance.getInfo();
        // The progress value and the text both use level directly; for example, 76 gives progress
        // 76 and "76%".
        batteryProgress.setProgress(batteryInfo.level);

        batteryNum.setText(batteryInfo.level + "%");
        batteryNum.setTextColor(color);
        batteryNum.setTextSizeDp(textSize);

        batteryDescribe.setTextSizeDp(smallTextSize);
        batteryDescribe.setTextColor(color);
        batteryBgImg.setTint(tintColor);
        // The charging image is visible only while isCharging() is true.
        batteryChargeImg.setVisibility(batteryInfo.isCharging() ? View.VISIBLE : View.GONE);

        // 设置存储数据
        long usable = UsageQuery.getAvailableStorage();
        long total = UsageQuery.getTotalStorage();
        // The float cast keeps the fraction; long division would give 0 whenever usable is below
        // total. Example: 32 GB usable of 128 GB gives 25.
        int percent = (int) ((usable / (float) total) * 100);

        // The bar shows used space while the text shows usable space, so 25% free gives progress
        // 75.
        storageProgress.setProgress(100 - percent);

        storageNum.setText(FormatUtils.formatSize(usable));
        storageNum.setTextColor(color);
        storageNum.setTextSizeDp(textSize);

        storageDescribe.setTextSizeDp(smallTextSize);
        storageDescribe.setTextColor(color);
        storageBgImg.setTint(tintColor);

        // 设置时间
        hourTv.setTextColor(color);
        // Only color and size are set for the hour and minute views; this method assigns them no
        // text.
        hourTv.setTextSizeDp(textSize);
        minuteTv.setTextColor(color);
        minuteTv.setTextSizeDp(textSize);
        timeBgImg.setTint(tintColor);

        // 设置品牌
        mfrTv.setText(Build.BRAND);
        // Build.BRAND is the brand string the device reports, shown as is.
        mfrTv.setTextColor(color);
        mfrTv.setTextSizeDp(textSize);
        mfrBgImg.setTint(tintColor);

        // 设置跳转
        Intent parentIntent = new Intent();
        // Each returned intent feeds the next binding, in the order parent, battery, storage,
        // time, brand. The last one is set directly on the brand tile. onClick tells the taps
        // apart by these tile ids.
        Intent batteryIntent = ViewUtils.bindClickIntent(parentLayout.remoteViews, parentLayout.viewId, parentIntent);
        Intent storageIntent = ViewUtils.bindClickIntent(batteryLayout.remoteViews, batteryLayout.viewId, batteryIntent);
        Intent timeIntent = ViewUtils.bindClickIntent(storageLayout.remoteViews, storageLayout.viewId, storageIntent);
        Intent mfrIntent = ViewUtils.bindClickIntent(timeLayout.remoteViews, timeLayout.viewId, timeIntent);
        mfrLayout.remoteViews.setOnClickIntent(mfrLayout.viewId, mfrIntent);

        return layoutTemplate;
    }

    @Override
    public void onRefresh() {
        // A refresh request rebuilds the whole view, so the battery and storage values are read
        // again.
        refresh();
    }

    /**
     * Kept in a final field so the very object passed to addListener is the one removed in
     * onDestroy.
     */
    public final Listener<BatteryInfo> batteryListener = new Listener<BatteryInfo>() {
        @Override
        public void onChanged(BatteryInfo batteryInfo) {
            // Re-renders only when isActive() returns false. While it returns true, a battery
            // change does not rebuild the view here.
            if (!isActive()) {
                refresh();
            }
        }
    };
}
