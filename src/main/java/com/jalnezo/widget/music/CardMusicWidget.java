/*
 * Builds the static preview for a card-style music widget. onCreatePreview sets up a preview
 * layout template and links its views into element objects. It nests a WidgetFrame inside the
 * background container, tints the controls with the render font colour and fills in a sample song.
 * It then loads a bundled album image synchronously, falling back to a static drawable if the load
 * fails. getLayoutId gives the layout used for the live widget, which differs from the preview
 * layout.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import unnamed.BorderFragment;
import unnamed.ImageElement;
import unnamed.ClickTarget;
import unnamed.TextElement;
import unnamed.ViewElement;
import unnamed.WidgetBinding;
import unnamed.WidgetFrame;
import unnamed.RenderParams;
import unnamed.LayoutTemplate;
import unnamed.WidgetMeta;
import unnamed.ViewUtils;
import unnamed.RequestManagerProvider;
import unnamed.CardMusicDesign;
import unnamed.DarkModeUtils;
import unnamed.LayoutStyleFragment;

/**
 * 卡片样式
 */
@WidgetMeta(
        widgetId = 60,
        widgetName = "音乐小部件#4",
        widgetDescription = "",
        searchId = 1060,
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2
)
@WidgetBinding(CardMusicDesign.class)
public class CardMusicWidget extends MusicWidget {

    public CardMusicWidget(Context mContext, int widgetId){
        super(mContext,widgetId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.appwidget_music_card;
    }

    /**
     * 创建小部件预览
     */
    @Override
    public View onCreatePreview(RenderParams renderParams) {
        // The border width is zeroed in the render context before the WidgetFrame is built from
        // the same renderParams.
        BorderFragment.setBorderWidth(renderParams.renderContext, 0);
        boolean isDarkMode = DarkModeUtils.isDarkMode(renderParams.renderContext, false);
        int layoutStyle = LayoutStyleFragment.getStyle(renderParams.renderContext, 1);
        // The frame's decoration is applied to renderParams right after construction, before
        // anything reads colours from renderParams.
        WidgetFrame widgetFrame = new WidgetFrame(this, renderParams, false, true);
        widgetFrame.decoration.apply(renderParams);

        LayoutTemplate layoutTemplate = new LayoutTemplate(this, R.layout.appwidget_music_card_preview);

        /* ---------- View 绑定配置 ---------- */
        HashMap<Integer, ViewElement> allElements = new HashMap<>();
        ClickTarget clickTarget = new ClickTarget(layoutTemplate, R.id.parent_layout);
        // Each chain call receives the element and view id made by the previous step, so the calls
        // must run in layout order from the parent down to the next button.
        ImageElement squareElement = ViewUtils.chainClickTargetToImage(R.id.parent_layout, allElements, clickTarget, layoutTemplate, R.id.square);
        ViewElement containerElement = ViewUtils.chainImageToGroup(R.id.square, allElements, squareElement, layoutTemplate, R.id.bg_layout);
        // bg_layout ends its chain, so no later call receives it; it is put into allElements here,
        // as next_btn is further down.
        allElements.put(R.id.bg_layout, containerElement);
        ImageElement coverImageElement = new ImageElement(layoutTemplate, R.id.art_img);
        ImageElement appIconImageElement = ViewUtils.chainLayoutToImage(R.id.app_icon_and_title_layout, allElements, ViewUtils.chainImageToLayout(R.id.art_img, allElements, coverImageElement, layoutTemplate,R.id.app_icon_and_title_layout), layoutTemplate,R.id.app_icon_img);
        TextElement titleElement = ViewUtils.chainImageToText(R.id.app_icon_img, allElements,appIconImageElement , layoutTemplate,R.id.music_title_tv);
        ImageElement preBtnElement = ViewUtils.chainTextToImage(R.id.music_title_tv, allElements, titleElement, layoutTemplate, R.id.pre_btn);
        ImageElement playBtnElement = ViewUtils.chainImageToImage(R.id.pre_btn, allElements,  preBtnElement , layoutTemplate,R.id.play_btn);
        ImageElement nextElement = ViewUtils.chainImageToImage(R.id.play_btn, allElements,playBtnElement , layoutTemplate,R.id.next_btn);
        allElements.put(R.id.next_btn, nextElement);
        /* -------------------------------- */
        containerElement.removeAllViews();
        containerElement.remoteViews.addView(containerElement.viewId, widgetFrame);
        clickTarget.setStyle(layoutStyle);
        // The square image shows only in dark mode.
        squareElement.setVisibility(isDarkMode ? View.VISIBLE : View.GONE);
        // Every text, button and icon below uses this one font colour at full alpha, so the
        // preview reflects the chosen colour without the cap the live style applies.
        int colorPrimary = renderParams.fontColor;
        String songName = "雨一直下 - 张宇";
        titleElement.remoteViews.setTextViewText(titleElement.viewId, songName);
        titleElement.setTextColor(colorPrimary);
        preBtnElement.setColorFilter(colorPrimary);
        preBtnElement.setImageAlpha( 255);
        playBtnElement.setColorFilter(colorPrimary);
        playBtnElement.setImageAlpha(255);
        // 预览中显示播放按钮
        playBtnElement.setImageResource(R.drawable.appwidget_music_ic_round_play_circle_filled_24);
        nextElement.setColorFilter(colorPrimary);
        nextElement.setImageAlpha(255);
        appIconImageElement.setImageResource(R.drawable.ic_baseline_music_note_24);
        appIconImageElement.setColorFilter(colorPrimary);
        appIconImageElement.setImageAlpha( 255);
        try {
            // get() blocks until the 250 by 250 center-cropped preview cover is ready; an
            // execution failure or interruption falls back to the plain album drawable.
            Bitmap bitmap = RequestManagerProvider.obtain(widgetContext)
                    .bitmapRequest()
                    .loadResource(R.drawable.appwidget_music_square_img_previvew_album)
                    .crop()
                    .resize(250, 250)
                    .submitFuture()
                    .get();
            coverImageElement.setImageBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            coverImageElement.setImageResource(R.drawable.appwidget_music_album);
        }
        // The preview view is built from the template only after every element has been configured
        // above.
        return layoutTemplate.apply(renderParams.context, null);
    }
}
