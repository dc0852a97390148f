/*
 * Renders a music control widget from the media session that CommNotificationListenerService
 * exposes for the current or last music app. onAttach and onDetach add and remove the widget's
 * subscriber in the service's shared subscribers collection, and must be called in pairs.
 * onCreateRender reads style settings, then either takes title, state and cover from a live
 * session (saving title, artist and cover) or falls back to the saved title and its cached cover.
 * It then calls applyAlbumArt for cover and colours. onClick reads the last package again at click
 * time and passes button taps to controlMusic, which sends a media key, opens the permission
 * screen, shows a toast or launches the app.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.xxxlin.core.utils.ToastUtils;

import java.io.File;

import unnamed.BorderFragment;
import unnamed.IconUtils;
import unnamed.FontFragment;
import unnamed.TextElement;
import unnamed.ThemeConfig;
import unnamed.WidgetBinding;
import unnamed.AlphaUtils;
import unnamed.RequestManagerProvider;
import unnamed.MusicStyle5Design;
import unnamed.UsageQuery;
import unnamed.ImageFragment;
import unnamed.ColorFragment;
import unnamed.WidgetMeta;
import unnamed.RenderContext;
import unnamed.RenderParams;
import unnamed.WidgetRender;
import unnamed.BaseWidget;
import unnamed.LayoutTemplate;
import unnamed.PaddingUtils;
import unnamed.AppLauncher;
import unnamed.CornerTransformation;
import unnamed.ColorPalette;
import unnamed.NotificationPermissionFunction;
import unnamed.LogUtils;
import unnamed.DrawableUtils;
import unnamed.MusicAppUtils;
import unnamed.ColorOptionFragment;
import unnamed.MarqueeFrame;
import unnamed.MusicStyle5Binding;
import unnamed.AppIconFragment;

/**
 * The three action codes below are what controlMusic switches on; onClick maps pre_btn, play_btn
 * and next_btn to them.
 */
@WidgetMeta(
        widgetId = 128,
        widgetName ="音乐小部件#5",
        widgetDescription = "",
        searchId = 1128,
        needWidth = 2,
        needHeight = 2,
        previewWidth = 2,
        previewHeight = 1
)
@WidgetBinding(MusicStyle5Design.class)
public class MusicStyle5Widget extends BaseWidget {

    /**
     * 前一首
     */
    private final int ACTION_MEDIA_PREVIOUS = 0;
    /**
     * 播放或暂停
     */
    private final int ACTION_MEDIA_PLAY_OR_PAUSE = 1;
    /**
     * 下一首
     */
    private final int ACTION_MEDIA_NEXT = 2;

    public MusicStyle5Widget(Context mContext,int widgetId) {
        super(mContext,widgetId);
    }

    /**
     * Registration lasts until onDetach removes the same subscriber.
     */
    @Override
    public void onAttach(RenderContext mRenderContext) {
        // 注册监听通知变化
        CommNotificationListenerService.subscribers.add(subscriber);
    }

    /**
     * 取消注册，和 onAttach 成对出现
     */
    @Override
    public void onDetach() {
        // The super call runs first, then the subscriber is removed from the shared collection.
        super.onDetach();
        CommNotificationListenerService.subscribers.remove(subscriber);
    }

    /**
     * The preview is one fixed drawable, so it needs no permission, session or colour settings.
     */
    @Override
    public View onCreatePreview(RenderParams renderParams) {
        ImageView imageView = new ImageView(renderParams.context);
        imageView.setImageResource(R.drawable.appwidget_music_style_5_preview);
        return imageView;
    }

    /**
     * Every setting and default colour is set before the session lookup, so a missing permission
     * or session still yields a complete layout.
     */
    @Override
    public WidgetRender onCreateRender(RenderParams renderParams) {
        RenderContext renderContext = renderParams.renderContext;
        // 当前音乐来源包名
        String currentMusicPkg = MusicAppUtils.getCurrentPackage(renderContext);
        // 最近一次放音乐来源包名
        String lastMusicPkg = MusicAppUtils.getLastPackage(store, renderContext);
        //当前选中的配色
        int colorPrimary = ColorFragment.getColor(renderContext, ThemeConfig.defaultColor());
        //背景alpha
        int colorBgAlpha = ImageFragment.getAlpha(renderContext, 255);
        // The same border size picks the background drawable here and sets the cover corner radius
        // in applyAlbumArt.
        int borderSize = BorderFragment.getBorderSize(renderContext, ThemeConfig.defaultBorderSize);
        //当前选择的字体颜色
        int fontColorPrimary = FontFragment.getFontColor(renderContext, ThemeConfig.defaultFontColor());
        // 不透明度超过 0x99 时限制为 0x99
        int buttonColor = Color.alpha(fontColorPrimary) > 153 ? 0xffffff & fontColorPrimary | 0x99000000 : fontColorPrimary;
        // 是否显示图标
        boolean showAppIcon = AppIconFragment.isShowIcon(renderContext, true);
        // The padding, default 17, is passed to the parent layout's setStyle below.
        int padding = PaddingUtils.getPadding(renderParams.renderContext, 17);
        // Off by default; when on, the tints near the end overwrite those that applyAlbumArt
        // derived from the cover.
        boolean isEnableAutoColor = ColorOptionFragment.isEnabled(renderContext, false);
        // 更新小部件显示数据
        MarqueeFrame marqueeFrame = new MarqueeFrame(this);
        TextElement titleTextElement = marqueeFrame.binding.titleTv;
        LayoutTemplate layoutTemplate = new LayoutTemplate(this, R.layout.appwidget_music_style_5);
        MusicStyle5Binding binding = new MusicStyle5Binding(layoutTemplate);
        // Clearing the content layout before adding the marquee frame keeps it as the only child.
        binding.contentLayout.removeAllViews();
        binding.contentLayout.remoteViews.addView(binding.contentLayout.viewId, marqueeFrame);
        binding.parentLayout.setStyle(padding);
        // Stays false unless the loop below applies a real cover; the default cover is applied
        // after the loop otherwise.
        boolean coverApplied = false;
        // 背景图片
        binding.bgImg.setImageResource(IconUtils.getBackgroundRes(
                borderSize
        ));
        // 显示音乐数据
        String notRunApp = widgetContext.getString(R.string.music_app_not_run);
        // The "not running" text is only a starting value; the permission, session or saved-title
        // paths replace it.
        titleTextElement.setText(notRunApp);
        titleTextElement.setTextColor(fontColorPrimary);
        // 设置按钮图标
        binding.playBtn.setImageResource(R.drawable.vector_play_btn);
        // 设置按钮图标颜色
        binding.playBtn.setTint(buttonColor);
        binding.preBtn.setTint(buttonColor);
        binding.nextBtn.setTint(buttonColor);
        // The loop is a breakable block: every path ends in a break, so it runs at most once.
        while (true) {// 是否授权通知使用权限
            // Without notification-listener access, the permission text is shown, the play icon
            // stays and the default cover is used.
            boolean isEnableNotification = UsageQuery.isServiceEnabled(widgetContext,CommNotificationListenerService.class);
            if (!isEnableNotification) {
                String notSupportOperation = widgetContext.getString(R.string.not_music_permissions);
                titleTextElement.setText(notSupportOperation);
                break;
            }
            // 获取媒体控制器
            MediaController mediaController = CommNotificationListenerService.getController(currentMusicPkg);
            // If no current package is known but a controller was still returned, its package
            // becomes the last package and is saved under "cur_music_pkg".
            if (TextUtils.isEmpty(currentMusicPkg) && mediaController != null){
                lastMusicPkg = mediaController.getPackageName();
                store.putString("cur_music_pkg", lastMusicPkg);
            }
            // 获取缓存文件
            File cacheFile = getCacheFile();
            MediaMetadata mediaMetadata = null;
            if (mediaController != null) {
                // 获取当前音乐元数据信息
                mediaMetadata = mediaController.getMetadata();
            }
            PlaybackState playbackState = null;
            // 获取播放状态
            if (mediaController != null){
                playbackState = mediaController.getPlaybackState();
            }
            Bitmap albumArt;
            // 有放音乐
            if (mediaController != null && mediaMetadata != null) {
                // 获取当前音乐的名称
                String currentTitle = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                //获取不到标题就显示 --
                String noData = "--";
                // An empty or missing title becomes "--", which is then both the saved title and
                // the key of the cached cover.
                if (TextUtils.isEmpty(currentTitle)) {
                    currentTitle = noData;
                }
                // 获取当前音乐的艺术家
                String currentArtist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                // 保存标题
                store.putString("current_music_title",currentTitle);
                // 保存艺术家
                store.putString("current_music_artist",currentArtist);
                titleTextElement.setText(currentTitle);
                // 音乐的专辑封面
                albumArt =  mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                // 有的专辑封面是下面2个字段，获取下面2个字段
                if (albumArt == null){
                    albumArt = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                }
                if (albumArt == null){
                    albumArt = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                }
                // 获取当前播放app的歌曲数据
                CommNotificationListenerService.MusicInfo songData = CommNotificationListenerService.musicInfos.get(lastMusicPkg);
                if (albumArt == null && songData != null) {
                    // 如果有封面就加载
                    albumArt = songData.albumArt;
                }
                // 封面加载到缓存
                if (albumArt != null) {
                    // 保存当前播放的数据
                    UsageStatsUtils.saveCover(cacheFile,currentTitle, albumArt);
                }
            } else {
                //默认不播放数据的样式
                String defaultTitle = widgetContext.getString(R.string.music_app_not_run);
                // The saved title defaults to the "not running" text, and a cover is loaded only
                // if one was saved under that exact title.
                String title = store.getString("current_music_title", defaultTitle);
                titleTextElement.setText(title);
                albumArt = UsageStatsUtils.loadCover(cacheFile, title);
            }
            // 切换状态显示播放继续播放按钮
            if (playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING) {
                binding.playBtn.setImageResource(R.drawable.vector_pause_btn);
            } else {
                binding.playBtn.setImageResource(R.drawable.vector_play_btn);
            }
            // 应用专辑封面
            if (albumArt == null) break;
            applyAlbumArt(albumArt, renderParams, binding);
            coverApplied = true;
            break;
        }
        // 没有封面时显示默认封面
        if (!coverApplied) {
            // A null bitmap makes applyAlbumArt load the bundled default cover and leaves the
            // colours set above.
            applyAlbumArt(null, renderParams, binding);
        }
        // 展示是否应用图标
        if (showAppIcon) {
            binding.appIconImg.setVisibility(View.VISIBLE);
            // 显示小的图标
            try {
                // Any failure, for example an empty or uninstalled package name, drops to the
                // catch and shows a music-note icon tinted with the button colour.
                Drawable smallIcon = widgetContext.getPackageManager().getApplicationIcon(lastMusicPkg);
                binding.appIconImg.setImageBitmap(DrawableUtils.toBitmap(smallIcon));
                // The real app icon gets colour filter 0 and full alpha rather than the tint used
                // for the fallback note icon.
                binding.appIconImg.setColorFilter(0);
                binding.appIconImg.setImageAlpha(255);
            } catch (Exception e) {
                binding.appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
                binding.appIconImg.setTint(buttonColor);
            }
        } else {
            binding.appIconImg.setVisibility(View.GONE);
        }
        // This runs after applyAlbumArt, so enabling auto colour replaces the cover-derived tints
        // with the chosen colour at the background alpha.
        if (isEnableAutoColor) {
            binding.bgImg.setTint(AlphaUtils.withAlpha(colorPrimary, colorBgAlpha));
            binding.remoteViews.setTextColor(R.id.marquee_tv,fontColorPrimary);
            binding.nextBtn.setTint(buttonColor);
            binding.playBtn.setTint(buttonColor);
            binding.preBtn.setTint(buttonColor);
        }
        // The buttons get an empty Intent in both modes; the only difference is the parent, which
        // uses the default intent target only outside dark mode with no known last package.
        if (isDarkMode()) {
            binding.parentLayout.remoteViews.setClickIntent(binding.parentLayout.viewId, new Intent());
            binding.playBtn.remoteViews.setClickIntent(binding.playBtn.viewId, new Intent());
            binding.preBtn.remoteViews.setClickIntent(binding.preBtn.viewId, new Intent());
            binding.nextBtn.remoteViews.setClickIntent(binding.nextBtn.viewId, new Intent());
        } else {
            // 如果当前没播放的app显示默认打开app
            if (TextUtils.isEmpty(lastMusicPkg)) {
                binding.parentLayout.setIntentTarget(getDefaultIntentTarget());
            } else {
                binding.parentLayout.remoteViews.setClickIntent(binding.parentLayout.viewId, new Intent());
            }
            binding.playBtn.remoteViews.setClickIntent(binding.playBtn.viewId, new Intent());
            binding.preBtn.remoteViews.setClickIntent(binding.preBtn.viewId, new Intent());
            binding.nextBtn.remoteViews.setClickIntent(binding.nextBtn.viewId, new Intent());
        }
        return binding.remoteViews;
    }

    /**
     * Play, previous and next send media keys to the last package. A tap on the parent opens the
     * permission screen, or launches the last app if one is known, and does nothing otherwise.
     */
    @Override
    public void onClick(Context mContext, Intent mIntent, int clickViewId) {
        // The last package is read again at click time, so it reflects any package saved by the
        // most recent render.
        RenderContext renderContext = getRenderContext();
        // 最近一次放音乐来源包名
        String lastMusicPkg = MusicAppUtils.getLastPackage(store, renderContext);
        if (clickViewId == R.id.play_btn) {
            // 播放或暂停
            controlMusic(mContext,lastMusicPkg, ACTION_MEDIA_PLAY_OR_PAUSE);
        } else if (clickViewId == R.id.parent_layout) {
            // 是否授权通知使用权限
            boolean isEnableNotification = UsageQuery.isServiceEnabled(widgetContext,CommNotificationListenerService.class);
            // Without notification access, a tap on the parent opens the permission screen instead
            // of launching anything.
            if (!isEnableNotification) {
                SDKFunctionActivity.start(this,mContext, NotificationPermissionFunction.class,null);
            }else {
                if (!TextUtils.isEmpty(lastMusicPkg)) {
                    // 播放的音乐
                    AppLauncher.launchApp(mContext, lastMusicPkg);
                }
            }
        } else if (clickViewId == R.id.next_btn) {
            // 下一首
            controlMusic(mContext,lastMusicPkg, ACTION_MEDIA_NEXT);
        } else if (clickViewId == R.id.pre_btn) {
            // 上一首
            controlMusic(mContext,lastMusicPkg, ACTION_MEDIA_PREVIOUS);
        }
    }

    /**
     * Checks run in order: permission, then a non-empty package, then a controller; an action
     * value other than 0 to 2 with a controller does nothing.
     */
    public final void controlMusic(Context context, String currentApp, int action) {
        boolean isEnableNotification = UsageQuery.isServiceEnabled(widgetContext,CommNotificationListenerService.class);
        if (!isEnableNotification) {
            SDKFunctionActivity.start(this,context, NotificationPermissionFunction.class,null);
            return;
        }
        if (TextUtils.isEmpty(currentApp)) {
            // 没有正在播放的音乐
            ToastUtils.show(R.string.cur_no_has_playing_app);
            return;
        }
        MediaController mediaController = CommNotificationListenerService.getController(currentApp);
        if (mediaController != null) {
            // The action fields are final and set to constant expressions, which lets them serve
            // as case labels.
            switch (action) {
                case ACTION_MEDIA_PLAY_OR_PAUSE:
                    // 播放或暂停
                    LogUtils.d("sendMediaButtonKey KEYCODE_MEDIA_PLAY_PAUSE");
                    CommNotificationListenerService.sendMediaButtonKey(mediaController, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case ACTION_MEDIA_NEXT:
                    // 下一首
                    LogUtils.d("sendMediaButtonKey KEYCODE_MEDIA_NEXT");
                    CommNotificationListenerService.sendMediaButtonKey(mediaController, KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case ACTION_MEDIA_PREVIOUS:
                    // 上一首
                    LogUtils.d("sendMediaButtonKey KEYCODE_MEDIA_PREVIOUS");
                    CommNotificationListenerService.sendMediaButtonKey(mediaController, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
            }
        } else {
            // 没有媒体控制器时直接打开应用
            AppLauncher.launchApp(context, currentApp);
        }
    }

    /**
     * A null bitmap loads the bundled cover and leaves every tint as it was. A non-null bitmap
     * takes colours from renderParams or from the cover's palette, then loads the cover and tints
     * the background, text and buttons.
     */
    public final void applyAlbumArt(Bitmap albumArt, RenderParams renderParams, MusicStyle5Binding binding) {
        int borderSize = BorderFragment.getBorderSize(renderParams.renderContext, ThemeConfig.defaultBorderSize);
        boolean useThemeColor = renderParams.useThemeColor;
        // 没有封面就显示默认的封面
        if (albumArt == null) {
            // The corner radius is 3 dp per border step; a border size of 2 gives dp2px(6).
            try {
                Bitmap defaultAlbumArt = RequestManagerProvider.obtain(renderParams.context)
                        .bitmapRequest()
                        .loadResource(R.drawable.appwidget_music_square_ic_album)
                        .sizeTo(renderParams.context.getResources().getDimensionPixelSize(R.dimen.block_bg_height_medium))
                        .transform(new CornerTransformation(AppLauncher.dp2px(renderParams.context, 3 * borderSize)))
                        .submitFuture().get();
                binding.albumArtImg.setImageBitmap(defaultAlbumArt);
            } catch (Exception e) {
                // On failure the cover image view keeps whatever image it already had.
                e.printStackTrace();
            }
        } else {
            // These renderParams colours are used as they are when theme colour is on; the palette
            // replaces all three otherwise.
            int bgColor = renderParams.backgroundColor;
            int colorPrimary = renderParams.fontColor;
            // 不透明度超过 0x99 时限制为 0x99
            int buttonColor = Color.alpha(colorPrimary) > 153 ? 0xffffff & colorPrimary | 0x99000000 : colorPrimary;
            if (!useThemeColor) {
                // 解析颜色信息
                ColorPalette.PaletteBuilder paletteBuilder = new ColorPalette.PaletteBuilder(albumArt);
                // 解析获取颜色信息
                ColorPalette palette = paletteBuilder.generate();
                // Swatches are tried in order: vibrant, dark vibrant, light vibrant, muted, dark
                // muted, then the first swatch in the list.
                ColorPalette.ColorSwatch swatch = palette.getVibrantSwatch();
                if (swatch == null) {
                    swatch = palette.getDarkVibrantSwatch();
                }
                if (swatch == null) {
                    swatch = palette.getLightVibrantSwatch();
                }
                if (swatch == null) {
                    swatch = palette.getMutedSwatch();
                }
                if (swatch == null) {
                    swatch = palette.getDarkMutedSwatch();
                }
                if (swatch == null && palette.getSwatches().size() > 0) {
                    // 都没有就取第一个色样
                    swatch = palette.getSwatches().get(0);
                }
                // 颜色数据，默认白色
                int[] colors = {-1,-1, -1};
                if (swatch != null) {
                    // 获取标准色
                    int rgb = swatch.rgb;
                    // 背景色
                    colors[0] = rgb | 0xff000000;
                    // 字体色，纯白时保持 -1
                    swatch.generateTextColors();
                    int bodyTextColor = swatch.bodyTextColor;
                    // A white body colour with any alpha becomes opaque white; 0xB3FFFFFF becomes
                    // 0xFFFFFFFF, while other colours keep their alpha.
                    if (Color.red(bodyTextColor) == 255 && Color.green(bodyTextColor) == 255 && Color.blue(bodyTextColor) == 255) {
                        bodyTextColor = -1;
                    }
                    colors[1] = bodyTextColor;
                    //按钮颜色
                    swatch.generateTextColors();
                    int titleTextColor = swatch.titleTextColor;
                    // The title text colour becomes the button colour, and the 0x99 alpha cap does
                    // not apply to it.
                    colors[2] = titleTextColor;
                }
                bgColor = colors[0];
                colorPrimary = colors[1];
                buttonColor = colors[2];
            }
            // 显示专辑封面
            try {
                // The cover uses the same size and corner radius as the default cover, so
                // switching between them keeps the layout unchanged.
                Bitmap cover = RequestManagerProvider.obtain(renderParams.context).bitmapRequest()
                        .loadBitmap(albumArt)
                        .sizeTo( renderParams.context.getResources().getDimensionPixelSize(R.dimen.block_bg_height_medium))
                        .transform(new CornerTransformation(AppLauncher.dp2px(renderParams.context, 3 * borderSize)))
                        .submitFuture().get();
                binding.albumArtImg.setImageBitmap(cover);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 应用得到的颜色
            binding.bgImg.setTint(bgColor);
            binding.remoteViews.setTextColor(R.id.marquee_tv,colorPrimary);
            binding.nextBtn.setTint(buttonColor);
            binding.playBtn.setTint(buttonColor);
            binding.preBtn.setTint(buttonColor);
        }
    }
}
