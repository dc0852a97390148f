/*
 * Draws a month calendar heat map of network traffic for either mobile data or Wi-Fi. It also
 * shows today's total and the month's total. buildView reads the "net_type" setting (0 for mobile,
 * other values for Wi-Fi), and onClick flips that setting when the top area is tapped, then calls
 * refresh. Per-day totals for the month are built into the NetworkStatsCache object under its
 * lock, at most once every two minutes per network type. They are then graded into heat levels and
 * passed with the month days to a 7-column grid. Usage-stats permission gates today's figure and
 * every tap.
 */
package com.jalnezo.widget.system.panel;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AlphaUtils;
import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.ChartView;
import unnamed.ClickTarget;
import unnamed.ColorUtils;
import unnamed.ContainerElement;
import unnamed.DarkModeUtils;
import unnamed.DayInfo;
import unnamed.DisplayUtils;
import unnamed.FormatUtils;
import unnamed.GridAdapter;
import unnamed.GridElement;
import unnamed.LayoutElement;
import unnamed.LayoutTemplate;
import unnamed.NetworkStatsCache;
import unnamed.PaddingUtils;
import unnamed.RenderContext;
import unnamed.RenderParams;
import unnamed.SettingsLauncher;
import unnamed.TextElement;
import unnamed.ThemeConfig;
import unnamed.UsageBucket;
import unnamed.UsageQuery;
import unnamed.ViewElement;
import unnamed.ViewUtils;
import unnamed.WidgetBinding;
import unnamed.WidgetFrame;
import unnamed.WidgetMeta;
import unnamed.WidgetProvider;
import unnamed.WidgetRender;

@WidgetBinding(WidgetProvider.class)
@WidgetMeta(
        widgetId = 139,
        widgetName = "流量热力图",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        searchId = 1139,
        needHeight = 2,
        needWidth = 2,
        needVip = true
)
public class NetworkStatsWidget extends BaseWidget {

    public NetworkStatsWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, final Intent intent, int viewId) {
        // The permission check comes before the view id test. Without usage-stats access, any tap
        // on the top area or the calendar only shows the permission request and changes nothing.
        if (!UsageStatsUtils.hasPermission(context)) {
            showPermissionRequest(context, null);
            return;
        }
        if (viewId == R.id.top_layout) {
            // 切换不同的类型，WiFi，移动网络
            int netType = settings.getInt("net_type", 0);
            // 0 gives the mobile title and 1 the Wi-Fi title in buildView. Any other stored value
            // is turned into 0 here, since only 0 maps to 1.
            netType = netType == 0 ? 1 : 0;
            settings.putInt("net_type", netType);
            // refresh re-renders so buildView reads the new net_type. Each type has its own cache
            // stamp, so switching back within two minutes reuses the earlier month figures.
            refresh();
        } else if (viewId == R.id.calendar_layout) {
            // 点击日历：有自定义启动项则启动，否则打开网络运营商设置
            String launch = getConfig().get("launch", String.class, null);
            // A missing or empty "launch" config value falls back to the carrier settings screen.
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch); // 自定义启动
            } else {
                SettingsLauncher.open(context, Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(String action, Bundle bundle) {
        // 登录状态变化时刷新
        if ("ACTION_LOGIN".equals(action) || "ACTION_LOGOUT".equals(action)) {
            refresh();
        }
    }

    @Override
    public View createPreview(RenderParams params) {
        // The picker preview is a fixed drawable cropped to fill, so no traffic query or
        // permission is needed to show it.
        ImageView targetView = new ImageView(context);
        targetView.setImageResource(R.drawable.appwidget_system_panel_img_network_stats_preview);
        targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return targetView;
    }

    @Override
    public WidgetRender buildView(RenderParams params) {
        RenderContext renderContext = params.renderContext;
        // Uses the same key and default as onClick, so a widget that was never tapped shows mobile
        // traffic.
        int netType = settings.getInt("net_type", 0);

        // 样式参数
        boolean isDarkMode = DarkModeUtils.isEnabled(renderContext, false);
        int parentPadding = PaddingUtils.getPadding(params.renderContext, 51);
        int titleColor = ColorUtils.getColor(renderContext, 0xefebe9, 0xff);
        int titleSize = DisplayUtils.getTextSize(renderContext, 26);
        String heatColorsStr = renderContext.get("heat_map_colors", String.class, "#d7ccc8,#a1887f,#8d6e63,#795548,#6d4c41,#5d4037");

        // 布局外边框参数
        WidgetFrame frameLayout = new WidgetFrame(this, params, false, true);
        frameLayout.background.applyBackground(params, 4073251, 0xff, ThemeConfig.defaultStyle);

        LayoutTemplate layoutTemplate = new LayoutTemplate(this, R.layout.appwidget_system_panel_network_stats);
        HashMap<Integer, ViewElement> viewElementMap = new HashMap<>();

        ClickTarget parentLayout = new ClickTarget(layoutTemplate, R.id.parent_layout);
        ViewElement squareView = ViewUtils.putAndNewView(
                R.id.parent_layout, viewElementMap, parentLayout, layoutTemplate, R.id.square);
        viewElementMap.put(R.id.square, squareView);

        ViewElement bgLayout = new ContainerElement(layoutTemplate, R.id.bg_layout);
        viewElementMap.put(R.id.bg_layout, bgLayout);
        LayoutElement topLayout = new LayoutElement(layoutTemplate, R.id.top_layout);
        TextElement cur_title_tv = ViewUtils.putAndNewText(
                R.id.top_layout, viewElementMap, topLayout, layoutTemplate, R.id.cur_title_tv);
        TextElement month_data_tv = ViewUtils.putTextAndNewText(
                R.id.cur_title_tv, viewElementMap, cur_title_tv, layoutTemplate, R.id.month_data_tv);
        TextElement cur_num_tv = ViewUtils.putTextAndNewText(
                R.id.month_data_tv, viewElementMap, month_data_tv, layoutTemplate, R.id.cur_num_tv);
        TextElement cur_num_unit_tv = ViewUtils.putTextAndNewText(
                R.id.cur_num_tv, viewElementMap, cur_num_tv, layoutTemplate, R.id.cur_num_unit_tv);
        viewElementMap.put(R.id.cur_num_unit_tv, cur_num_unit_tv);

        LayoutElement weekLayout = new LayoutElement(layoutTemplate, R.id.week_layout);
        TextElement week_1_tv = ViewUtils.putAndNewText(
                R.id.week_layout, viewElementMap, weekLayout, layoutTemplate, R.id.week_1_tv);
        TextElement week_2_tv = ViewUtils.putTextAndNewText(
                R.id.week_1_tv, viewElementMap, week_1_tv, layoutTemplate, R.id.week_2_tv);
        TextElement week_3_tv = ViewUtils.putTextAndNewText(
                R.id.week_2_tv, viewElementMap, week_2_tv, layoutTemplate, R.id.week_3_tv);
        TextElement week_4_tv = ViewUtils.putTextAndNewText(
                R.id.week_3_tv, viewElementMap, week_3_tv, layoutTemplate, R.id.week_4_tv);
        TextElement week_5_tv = ViewUtils.putTextAndNewText(
                R.id.week_4_tv, viewElementMap, week_4_tv, layoutTemplate, R.id.week_5_tv);
        TextElement week_6_tv = ViewUtils.putTextAndNewText(
                R.id.week_5_tv, viewElementMap, week_5_tv, layoutTemplate, R.id.week_6_tv);
        TextElement week_7_tv = ViewUtils.putTextAndNewText(
                R.id.week_6_tv, viewElementMap, week_6_tv, layoutTemplate, R.id.week_7_tv);
        viewElementMap.put(R.id.week_7_tv, week_7_tv);

        ViewElement calendarLayout = new LayoutElement(layoutTemplate, R.id.calendar_layout);
        viewElementMap.put(R.id.calendar_layout, calendarLayout);
        ViewElement tipsLayout = new ContainerElement(layoutTemplate, R.id.tips_layout);
        viewElementMap.put(R.id.tips_layout, tipsLayout);

        // 绑定Layout
        bgLayout.prepare();
        bgLayout.remoteViews.addView(bgLayout.viewId, frameLayout);

        // 设置父布局padding
        parentLayout.setPadding(parentPadding);

        // The square view is shown only when DarkModeUtils.isEnabled returns true for this render
        // context.
        squareView.setVisibility(isDarkMode ? View.VISIBLE : View.GONE);

        if (netType == 0) {
            cur_title_tv.remoteViews.setTextViewText(cur_title_tv.viewId, "今日移动流量");
        } else {
            cur_title_tv.remoteViews.setTextViewText(cur_title_tv.viewId, "今日Wi-Fi流量");
        }
        DayInfo today = new DayInfo();
        // Today's figure covers the start of today up to now. Without permission the number is
        // blanked and the unit slot shows the prompt "需要授权权限" instead. A null bucket shows "无法获取"
        // the same way.
        if (UsageStatsUtils.hasPermission(params.context)) {
            NetworkStats.Bucket todayBucket = UsageQuery.queryBucket(params.context, netType,
                    UsageQuery.getStartDate(today).getTime(),
                    System.currentTimeMillis());
            if (todayBucket != null) {
                long rx = todayBucket.getRxBytes();
                long tx = todayBucket.getTxBytes();
                // formatBytes returns a pair, used as number and unit. The two parts go into
                // separate views that get different text sizes below.
                String[] val = FormatUtils.formatBytes(rx + tx);
                cur_num_tv.setText(val[0]);
                cur_num_unit_tv.setText(val[1]);
            } else {
                cur_num_tv.remoteViews.setTextViewText(cur_num_tv.viewId, "");
                cur_num_unit_tv.remoteViews.setTextViewText(cur_num_unit_tv.viewId, "无法获取");
            }
        } else {
            cur_num_tv.remoteViews.setTextViewText(cur_num_tv.viewId, "");
            cur_num_unit_tv.remoteViews.setTextViewText(cur_num_unit_tv.viewId, "需要授权权限");
        }
        // Secondary texts use alpha 179 of 255, about 70% opacity, over the same color as the main
        // number.
        cur_title_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        cur_num_tv.setTextColor(titleColor);
        cur_num_unit_tv.setTextColor(titleColor);
        month_data_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));

        cur_title_tv.setTextSize(titleSize - 14);
        cur_num_tv.setTextSize(titleSize);
        cur_num_unit_tv.setTextSize(titleSize - 14);
        month_data_tv.setTextSize(titleSize - 17);

        // The color list is split on commas with no trimming. The default string holds six colors,
        // and the levels computed below run from 0 to 5.
        String[] heatColors = heatColorsStr.split(",");

        week_1_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_2_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_3_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_4_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_5_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_6_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));
        week_7_tv.setTextColor(AlphaUtils.withAlpha(titleColor, 179));

        // 构造月历数据
        List<DayInfo> monthData = NetworkStatsCache.getInstance().getMonthDays();
        // The same object returned by getInstance is locked, so two builds cannot rebuild or copy
        // its lists at the same time.
        NetworkStatsCache cache = NetworkStatsCache.getInstance();
        Context context = params.context;
        List<UsageBucket> usages;
        synchronized (cache) {
            // 缓存超过两分钟则重新统计本月每天的流量
            if (Math.abs(System.currentTimeMillis() - (netType == 0 ? cache.mobileUpdateTime : cache.wifiUpdateTime)) > 120000L) {
                NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
                (netType == 0 ? cache.mobileUsages : cache.wifiUsages).clear();
                // The month total is reset before the loop and rebuilt by summing each day. This
                // keeps it consistent with the list being rebuilt.
                if (netType == 0) {
                    cache.mobileTotal = 0L;
                } else {
                    cache.wifiTotal = 0L;
                }
                for (DayInfo day : cache.getMonthDays()) {
                    // A null day still gets a null entry, so the usage list keeps the same length
                    // and order as getMonthDays().
                    if (day == null) {
                        (netType == 0 ? cache.mobileUsages : cache.wifiUsages).add(null);
                        continue;
                    }
                    UsageBucket usage = new UsageBucket();
                    Date start = UsageQuery.getStartDate(day);
                    Date end = UsageQuery.getEndDate(day);
                    // Each day is queried from its own start to its own end. Received plus sent
                    // bytes count as that day's traffic.
                    NetworkStats.Bucket bucket = UsageQuery.querySummary(statsManager, netType, start.getTime(), end.getTime());
                    // A day whose query returns null still gets an entry, keeping positions
                    // aligned. It adds nothing to the month total, and its bytes stay at whatever
                    // a new UsageBucket holds.
                    if (bucket != null) {
                        long bytes = usage.bytes = bucket.getRxBytes() + bucket.getTxBytes();
                        long total = (netType == 0 ? cache.mobileTotal : cache.wifiTotal) + bytes;
                        if (netType == 0) {
                            cache.mobileTotal = total;
                        } else {
                            cache.wifiTotal = total;
                        }
                    }
                    (netType == 0 ? cache.mobileUsages : cache.wifiUsages).add(usage);
                }
                // The time is stamped only after every day has been queried. A loop that throws
                // leaves the old stamp, so the next build tries again.
                long currentTimeMillis = System.currentTimeMillis();
                if (netType == 0) {
                    cache.mobileUpdateTime = currentTimeMillis;
                } else {
                    cache.wifiUpdateTime = currentTimeMillis;
                }
            }
            // A copy of the cache's list, so another rebuild can't change it while it is read below.
            // The buckets are shared, so the level values set below are written into the cached ones.
            if (netType == 0) {
                usages = new ArrayList<>(cache.mobileUsages);
            } else {
                usages = new ArrayList<>(cache.wifiUsages);
            }
        }
        // The month total comes from the cache field filled during the last rebuild for this
        // network type.
        String[] monthTotal = FormatUtils.formatBytes(netType == 0 ? cache.mobileTotal : cache.wifiTotal);
        month_data_tv.setText(ViewUtils.newBuilder("本月").append(monthTotal[0]).append(monthTotal[1]).toString());

        // The maximum skips null entries. It is the reference each day is graded against below.
        long maxBytes = 0L;
        for (UsageBucket usage : usages) {
            if (usage == null) {
                continue;
            }
            maxBytes = Math.max(maxBytes, usage.bytes);
        }
        // 按当月最大值划分热度等级，有流量的至少为 1
        for (UsageBucket usage : usages) {
            if (usage == null) {
                continue;
            }
            long bytes = usage.bytes;
            // Zero-byte days get level 0 and skip the division. So maxBytes is never 0 when
            // divided by: any day that reaches the division has bytes above 0, and maxBytes is at
            // least that large.
            if (bytes == 0L) {
                usage.level = 0;
                continue;
            }
            // The day's share of the busiest day is scaled by 5 and truncated, then raised to at
            // least 1, giving 1 to 5 for days with traffic. Example with a 1 GB maximum: 1 GB
            // gives 5, 500 MB gives 2 (2.5 truncated), and 100 MB gives 0 (0.5 truncated), which
            // is raised to 1.
            usage.level = Math.max((int) ((float) bytes / maxBytes / 2.0F * 10.0F), 1);
        }

        GridAdapter adapter = new GridAdapter(this, usages, heatColors);
        // The grid has 7 columns and size/7 rows by integer division. For example, 35 month cells
        // give 5 rows, and 36 would still give 5.
        GridElement<GridAdapter> gridView = new GridElement<>(this, adapter, 7, monthData.size() / 7);
        gridView.setData(monthData);
        calendarLayout.prepare();
        calendarLayout.remoteViews.addView(calendarLayout.viewId, gridView);
        // 设置跳转
        Intent parentIntent = new Intent();
        // Each returned intent feeds the next binding. The order parent, top layout, calendar is
        // part of that chain; onClick tells the taps apart by the top_layout and calendar_layout
        // ids.
        Intent topIntent = ViewUtils.bindClickIntent(parentLayout.remoteViews, parentLayout.viewId, parentIntent);
        Intent calendarIntent = ViewUtils.bindClickIntent(topLayout.remoteViews, topLayout.viewId, topIntent);
        calendarLayout.remoteViews.setOnClickIntent(calendarLayout.viewId, calendarIntent);

        // tips
        if (hasFeature(1)) {
            // The chart is added to the tips container only when hasFeature(1) is true. prepare
            // runs in both branches, and the else branch adds nothing after it.
            ChartView chartView = new ChartView(this);
            tipsLayout.prepare();
            tipsLayout.remoteViews.addView(tipsLayout.viewId, chartView);
        } else {
            // 清除layout
            tipsLayout.prepare();
        }
        return layoutTemplate;
    }

    @Override
    public void onBind(RenderContext config) {
    }
}
