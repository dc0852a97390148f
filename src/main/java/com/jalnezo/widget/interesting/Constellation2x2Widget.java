/*
 * Renders a 2x2 horoscope widget from a reading cached as JSON in the widget's prefs, and fetches
 * a fresh reading when settings change or the date label is tapped. createRemoteViews decodes the
 * cached JSON with Gson and builds its elements over appwidget_constellation_2x2. It then shows
 * the reading, a pick-a-sign prompt or a loading status, depending on login state and whether a
 * reading is cached. The prefs key "flag" is shared state: handleClick advances it as panels are
 * tapped, and createRemoteViews reads it to choose which of the three panels to show.
 * loadConstellation checks the sign set in the render context, the login state and the cached date
 * before queuing a request through ConstellationService.
 */
package com.jalnezo.widget.interesting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.interesting.data.Constellation;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ImageElement;
import unnamed.LayoutElement;
import unnamed.ProgressElement;
import unnamed.ThemeUtils;
import unnamed.ClickTarget;
import unnamed.ConstellationIcons;
import unnamed.DisplayUtils;
import unnamed.TextElement;
import unnamed.ViewElement;
import unnamed.WidgetBinding;
import unnamed.WidgetFrame;
import unnamed.UpdateCallback;
import unnamed.ConstellationActionActivity;
import unnamed.Logger;
import unnamed.RenderContext;
import unnamed.DesignTabFragment;
import unnamed.PickStatusElement;
import unnamed.ResponseHandler;
import unnamed.LoadingStatusElement;
import unnamed.BaseWidget;
import unnamed.Constellation2x2Renderer;
import unnamed.RenderParams;
import unnamed.LayoutTemplate;
import unnamed.WidgetRender;
import unnamed.WidgetMeta;
import unnamed.ViewUtils;
import unnamed.ConstellationService;
import unnamed.ContainerElement;

@WidgetMeta(widgetId = 120, widgetName = "星座运势#2", previewWidth = 2, previewHeight = 2, needHeight = 2,
        needWidth = 2, searchId = 1120, widgetDescription = "")
@WidgetBinding(Constellation2x2Renderer.class)
public class Constellation2x2Widget extends BaseWidget {

    public Constellation2x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Dispatches on the id of the tapped view. The clickable panels all get the same Intent in
     * createRemoteViews, so viewId decides the action; the status area is the exception, since its
     * Intent carries a "flag" extra.
     */
    @Override
    public void handleClick(Context context, Intent data, final int viewId) {
        if (viewId == R.id.detail_tv) {
            // Tapping the date label loads with manual set to true, so each early return in
            // loadConstellation shows a toast instead of staying silent.
            loadConstellation(getRenderContext(), true);
        } else if (viewId == R.id.action_layout) {
            // Opens ConstellationActionActivity through the SDK function host with no extra
            // arguments.
            SDKFunctionActivity.start(this, context, ConstellationActionActivity.class, null);
        } else if (viewId == R.id.content_layout) {
            // Tapping a panel switches to the next one: content -> luck -> summary -> content
            prefs.putString("flag", "luck");
            refresh();
        } else if (viewId == R.id.luck_layout) {
            prefs.putString("flag", "summary");
            refresh();
        } else if (viewId == R.id.summary_layout) {
            // The value "per" matches neither "luck" nor "summary" in createRemoteViews, so it
            // falls to the default branch and the content panel shows again, exactly as the
            // initial default "info" does.
            prefs.putString("flag", "per");
            refresh();
        } else if (viewId == R.id.comm_status_layout) {
            // The "pick_constellation" extra is set by the PickStatusElement built when no reading
            // is cached; any other tap on the status area opens the design tab instead.
            String flag = data.getStringExtra("flag");
            if (flag.equals("pick_constellation")) {
                showPickDialog(context, this.context.getString(R.string.design_constellation));
            } else {
                SDKFunctionActivity.start(this, context, DesignTabFragment.class, null);
            }
        }
    }

    @Override
    public void onMessage(String message, Bundle extras) {
        // Any incoming message is logged and triggers a full re-render; the extras are not read.
        Logger.log(message);
        refresh();
    }

    /**
     * The preview is a fixed drawable chosen only by night mode, independent of any cached
     * reading.
     */
    @Override
    public View createPreview(RenderParams params) {
        ImageView imageView = new ImageView(params.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(params.isNightMode? R.drawable.appwidget_constellation_2x2_img_preview_night
                : R.drawable.appwidget_constellation_2x2_img_preview);
        return imageView;
    }

    /**
     * Loads with manual set to false so nothing is toasted, and reports true whether or not a
     * request was actually queued.
     */
    @Override
    public boolean onSettingsChanged(RenderContext renderContext) {
        loadConstellation(renderContext, false);
        return true;
    }

    @Override
    public WidgetRender createRemoteViews(final RenderParams params) {
        final RenderContext renderContext = params.renderContext;
        final int textColor = ThemeUtils.resolveColor(params, 0xffffff, 0xff);
        // All sizes derive from one scaled base: if getScaledSize returns 14, titles use 16, the
        // caption labels use 10 and the date label uses 12.
        final int regularTextSize = DisplayUtils.getScaledSize(renderContext, 14);
        final int titleTextSize = regularTextSize + 2;
        final int smallTextSize = regularTextSize - 4;
        // Gson returns null for a null string, so a missing "data" key yields a null constellation
        // and leads to the pick prompt below.
        String json = prefs.getString("data", null);
        Gson gson = new Gson();
        Constellation constellation = gson.fromJson(json, Constellation.class);

        WidgetFrame widgetFrame = new WidgetFrame(this, params, false, true);
        widgetFrame.background.drawBackground(params, -1f, R.drawable.stacked_steps_haikei_1);

        // viewMap collects elements by view id; each ViewUtils.createLabelAfter helper receives it
        // together with the element it follows, so elements are created in layout order, each
        // label after its predecessor.
        HashMap<Integer, ViewElement> viewMap = new HashMap<>();
        LayoutTemplate remoteViews = new LayoutTemplate(this, R.layout.appwidget_constellation_2x2);
        final ClickTarget parentLayout = new ClickTarget(remoteViews, R.id.parent_layout);
        viewMap.put(R.id.parent_layout, parentLayout);
        final ViewElement bgLayout = new ContainerElement(remoteViews, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, bgLayout);
        final ViewElement actionLayout = new LayoutElement(remoteViews, R.id.action_layout);
        viewMap.put(R.id.action_layout, actionLayout);
        final ImageElement constellationIcon = new ImageElement(remoteViews, R.id.constellation_icon);
        final TextElement constellationName = ViewUtils.createLabelAfterImage(R.id.constellation_icon, viewMap,
                constellationIcon, remoteViews, R.id.constellation_title);
        final TextElement constellationDate = ViewUtils.createLabelAfterText(R.id.constellation_title, viewMap,
                constellationName, remoteViews, R.id.detail_tv);
        viewMap.put(R.id.detail_tv, constellationDate);
        final LayoutElement contentLayout = new LayoutElement(remoteViews, R.id.content_layout);
        final TextElement loveTitle = ViewUtils.createLabelAfterLayout(R.id.content_layout, viewMap,
                contentLayout, remoteViews, R.id.love_title);
        viewMap.put(R.id.love_title, loveTitle);
        final ProgressElement loveProgressBar = new ProgressElement(remoteViews, R.id.love_progress_bar);
        viewMap.put(R.id.love_progress_bar, loveProgressBar);
        final TextElement lovePer = new TextElement(remoteViews, R.id.love_per_tv);
        final TextElement workTitle = ViewUtils.createLabelAfterText(R.id.love_per_tv, viewMap,
                lovePer, remoteViews, R.id.work_title);
        viewMap.put(R.id.work_title, workTitle);
        final ProgressElement workProgressBar = new ProgressElement(remoteViews, R.id.work_progress_bar);
        viewMap.put(R.id.work_progress_bar, workProgressBar);
        final TextElement workPer = new TextElement(remoteViews, R.id.work_per_tv);
        TextElement moneyTitle = ViewUtils.createLabelAfterText(R.id.work_per_tv, viewMap,
                workPer, remoteViews, R.id.money_title);
        viewMap.put(R.id.money_title, moneyTitle);
        final ProgressElement moneyProgressBar = new ProgressElement(remoteViews, R.id.money_progress_bar);
        viewMap.put(R.id.money_progress_bar, moneyProgressBar);
        final TextElement moneyPer = new TextElement(remoteViews, R.id.money_per_tv);
        final TextElement healthTitle = ViewUtils.createLabelAfterText(R.id.money_per_tv, viewMap,
                moneyPer, remoteViews, R.id.health_title);
        viewMap.put(R.id.health_title, healthTitle);
        final ProgressElement healthProgressBar = new ProgressElement(remoteViews, R.id.health_progress_bar);
        viewMap.put(R.id.health_progress_bar, healthProgressBar);
        final TextElement healthPer = new TextElement(remoteViews, R.id.health_per_tv);
        viewMap.put(R.id.health_per_tv, healthPer);
        final ViewElement luckLayout = new LayoutElement(remoteViews, R.id.luck_layout);
        viewMap.put(R.id.luck_layout, luckLayout);
        final ImageElement allPerImg = new ImageElement(remoteViews, R.id.all_per_img);
        final TextElement allPerTv = ViewUtils.createLabelAfterImage(R.id.all_per_img, viewMap,
                allPerImg, remoteViews, R.id.all_per_tv);
        final TextElement allPerTitle = ViewUtils.createLabelAfterText(R.id.all_per_tv, viewMap,
                allPerTv, remoteViews, R.id.all_per_title);
        final TextElement friendTv = ViewUtils.createLabelAfterText(R.id.all_per_title, viewMap,
                allPerTitle, remoteViews, R.id.friend_tv);
        final TextElement friendTitle = ViewUtils.createLabelAfterText(R.id.friend_tv, viewMap,
                friendTv, remoteViews, R.id.friend_title);
        final TextElement luckyColorTv = ViewUtils.createLabelAfterText(R.id.friend_title, viewMap,
                friendTitle, remoteViews, R.id.lucky_color_tv);
        final TextElement luckyColorTitle = ViewUtils.createLabelAfterText(R.id.lucky_color_tv, viewMap,
                luckyColorTv, remoteViews, R.id.lucky_color_title);
        final TextElement luckyNumTv = ViewUtils.createLabelAfterText(R.id.lucky_color_title, viewMap,
                luckyColorTitle, remoteViews, R.id.lucky_num_tv);
        final TextElement luckyNumTitle = ViewUtils.createLabelAfterText(R.id.lucky_num_tv, viewMap,
                luckyNumTv, remoteViews, R.id.lucky_num_title);
        viewMap.put(R.id.lucky_num_title, luckyNumTitle);
        final LayoutElement summaryLayout = new LayoutElement(remoteViews, R.id.summary_layout);
        final TextElement summaryTv = ViewUtils.createLabelAfterLayout(R.id.summary_layout, viewMap,
                summaryLayout, remoteViews, R.id.summary_tv);
        viewMap.put(R.id.summary_tv, summaryTv);
        final ContainerElement statusLayout = new ContainerElement(remoteViews, R.id.status_layout);
        viewMap.put(R.id.status_layout, statusLayout);

        // bg_layout is created first so the frame built above can be added into it.
        bgLayout.create();
        bgLayout.template.addView(bgLayout.viewId, widgetFrame);

        // Three states: logged in with a cached reading shows the reading, logged in without one
        // shows the sign-pick prompt, and logged out shows the loading status.
        if (BaseApp.app.isLogin()) {
            if (constellation != null) {
                // The visibility of the content panel set here is only provisional; the flag
                // branch below settles the final visibility of all three panels.
                contentLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.GONE);
                String name = constellation.getName();
                // A name absent from ConstellationIcons leaves the icon image unchanged.
                ConstellationIcons.Icon icon = ConstellationIcons.ICONS.get(name);
                constellationName.setText(constellation.getName());
                if (icon != null) {
                    constellationIcon.setImageResource(icon.iconRes);
                }
                // Keeps the part after the first 年 character of the datetime string as the date
                // label.
                String[] tokens = constellation.getDatetime().split("年");
                constellationDate.setText(tokens[1]);
                // Each score arrives as a string: it is parsed for the progress bar and shown with
                // a trailing percent sign, so "80" gives progress 80 and the text 80%.
                loveProgressBar.setProgress(Integer.parseInt(constellation.getLove()));
                lovePer.setText(constellation.getLove() + "%");
                workProgressBar.setProgress(Integer.parseInt(constellation.getWork()));
                workPer.setText(constellation.getWork() + "%");
                moneyProgressBar.setProgress(Integer.parseInt(constellation.getMoney()));
                moneyPer.setText(constellation.getMoney() + "%");
                healthProgressBar.setProgress(Integer.parseInt(constellation.getHealth()));
                healthPer.setText(constellation.getHealth() + "%");
                allPerImg.setBackgroundColor(0x1AFFFFFF);
                allPerTv.setText(constellation.getAll() + "%");
                friendTv.setText(constellation.getQfriend());
                luckyColorTv.setText(constellation.getColor());
                luckyNumTv.setText(String.valueOf(constellation.getNumber()));
                summaryTv.setText(constellation.getSummary());
                // The "flag" pref written by handleClick selects the panel; any value other than
                // "luck" or "summary" shows the content panel.
                if (prefs.getString("flag", "info").equals("luck")) {
                    luckLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.GONE);
                } else if (prefs.getString("flag", "info").equals("summary")) {
                    summaryLayout.setVisibility(View.VISIBLE);
                    luckLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.GONE);
                    luckLayout.setVisibility(View.GONE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                // Without a reading, the header falls back to a generic star icon and the
                // horoscope title.
                constellationIcon.setImageResource(R.drawable.ic_stars_black_24dp);
                constellationName.setText(this.context.getString(R.string.horoscope));
                // statusLayout is created before the custom status element is added into it, in
                // the same order used for bgLayout.
                statusLayout.create();
                PickStatusElement pickStatusElement = new PickStatusElement(this, textColor, 1) {

                    @Override
                    public void onBind(int color) {
                        setImageViewResource(R.id.status_img, R.drawable.img_emoji_woman_mage);
                        showTips(viewContext.getString(R.string.constellation_pick_tips), color);
                        Intent intent = new Intent().putExtra("flag", "pick_constellation");
                        setClickIntent(R.id.comm_status_layout, intent);
                    }

                };
                statusLayout.template.addView(statusLayout.viewId, pickStatusElement);
            }
        } else {
            constellationIcon.setImageResource(R.drawable.ic_stars_black_24dp);
            constellationName.setText(this.context.getString(R.string.horoscope));
            contentLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            statusLayout.create();
            // Logged out, the loading status element takes the place of the reading.
            LoadingStatusElement loadingLayout = new LoadingStatusElement(this, textColor, 1);
            statusLayout.template.addView(statusLayout.viewId, loadingLayout);
        }

        // Colours and sizes are applied in every state, including to views hidden by the branches
        // above.
        constellationName.setTextColor(textColor);
        constellationName.setTextSize(titleTextSize);
        constellationIcon.setTintColor(textColor);
        constellationDate.setTextColor(textColor);
        constellationDate.setTextSize(regularTextSize - 2);
        lovePer.setTextColor(textColor);
        lovePer.setTextSize(regularTextSize);
        loveTitle.setTextColor(textColor);
        loveTitle.setTextSize(regularTextSize);
        workPer.setTextColor(textColor);
        workPer.setTextSize(regularTextSize);
        workTitle.setTextColor(textColor);
        workTitle.setTextSize(regularTextSize);
        moneyPer.setTextColor(textColor);
        moneyPer.setTextSize(regularTextSize);
        moneyTitle.setTextColor(textColor);
        moneyTitle.setTextSize(regularTextSize);
        healthPer.setTextColor(textColor);
        healthPer.setTextSize(regularTextSize);
        healthTitle.setTextColor(textColor);
        healthTitle.setTextSize(regularTextSize);
        allPerTv.setTextColor(textColor);
        allPerTv.setTextSize(regularTextSize);
        allPerTitle.setTextColor(textColor);
        allPerTitle.setTextSize(smallTextSize);
        friendTv.setTextColor(textColor);
        friendTv.setTextSize(regularTextSize);
        friendTitle.setTextColor(textColor);
        friendTitle.setTextSize(smallTextSize);
        luckyColorTv.setTextColor(textColor);
        luckyColorTv.setTextSize(regularTextSize);
        luckyColorTitle.setTextColor(textColor);
        luckyColorTitle.setTextSize(smallTextSize);
        luckyNumTv.setTextColor(textColor);
        luckyNumTv.setTextSize(regularTextSize);
        luckyNumTitle.setTextColor(textColor);
        luckyNumTitle.setTextSize(smallTextSize);
        summaryTv.setTextColor(textColor);
        summaryTv.setTextSize(regularTextSize);

        // One Intent is passed through attachClickIntent for each tappable panel and finally set
        // on the summary layout, so handleClick can tell these taps apart only by viewId.
        Intent data = new Intent();
        data = ViewUtils.attachClickIntent(actionLayout.template, actionLayout.viewId, data);
        data = ViewUtils.attachClickIntent(constellationDate.template, constellationDate.viewId, data);
        data = ViewUtils.attachClickIntent(contentLayout.template, contentLayout.viewId, data);
        data = ViewUtils.attachClickIntent(luckLayout.template, luckLayout.viewId, data);
        summaryLayout.template.setClickIntent(summaryLayout.viewId, data);

        return remoteViews;
    }

    /**
     * Decides whether a network fetch is needed. With manual set to true each early exit shows a
     * toast; settings-driven calls stay silent.
     */
    public final void loadConstellation(final RenderContext renderContext, final boolean manual) {
        // The sign is taken from the render context settings, not from the cached reading, so
        // changing it in settings makes the cache check below fail.
        String name = renderContext.get("constellation_name", String.class, null);
        if (TextUtils.isEmpty(name)) {
            if (manual)
                ToastUtils.show(R.string.not_set_constellation);

            return;
        }

        if (!BaseApp.app.isLogin()) {
            if (manual) {
                ToastUtils.show(R.string.please_login);
            }

            return;
        }

        // Reads the same cached JSON that createRemoteViews renders, to decide whether it is still
        // current.
        String json = prefs.getString("data", null);
        Logger.log("constellation=" + json);
        Gson gson = new Gson();
        Constellation constellation = gson.fromJson(json, Constellation.class);
        String date = prefs.getString("update_date", null);
        // Today's date as a digit string is compared with the "update_date" pref; a missing date
        // never equals it, so a cache without that key always leads to a fetch.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyMMdd", Locale.getDefault());
        String today = fmt.format(new Date());
        // Skip the request when today's reading of the sign now set is already cached
        if (constellation != null && today.equals(date) && name.equals(constellation.getName())) {
            if (manual)
                ToastUtils.show(R.string.data_update_success);

            return;
        }

        // Queues the request for the sign with period "today"; ResponseHandler receives the
        // UpdateCallback wrapping this widget together with the manual flag.
        final UpdateCallback callback = new UpdateCallback(this);
        ConstellationService.Client.instance.fetchDaily(name, "today").enqueue(new ResponseHandler(callback, manual));
    }

    public interface Callback {}

}
